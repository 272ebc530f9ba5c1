/*
 * Ties chat resources to user session events: it registers itself with the event bus it is given,
 * and keeps a coroutine scope for teardown work plus a Koin scope that holds the ChatClient and
 * ChatNotificationHandler. Session end launches the disconnect, closes the Koin scope and sets the
 * badge to zero. Session start recreates the coroutine scope when that teardown has cancelled it.
 * A background start connects the client and then resolves the notification handler in the same
 * Koin scope.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.manager.LogoWorker
import util.provider.ContractProvider
import util.extensions.doNothing
import util.backup.BackupAction
import util.chat.ChatClient
import util.chatnotifications.ChatNotificationBadgeController
import util.chatnotifications.ChatNotificationHandler

class ChatSessionManager(
    sessionEventBus: LogoWorker,
    private val koin: org.koin.core.Koin,
    private val chatNotificationBadgeController: ChatNotificationBadgeController
) : ContractProvider {

    lateinit var coroutineScope: CoroutineScope

    /**
     * The scope is created before the observer is registered, so the lateinit field is already set
     * when any session callback arrives.
     */
    init {
        createScope()
        sessionEventBus.addObserver(this)
    }

    private fun isFeatureToggleEnabled(): Boolean =
        koin.get<FeatureToggleChecker>().isChatAsync()

    /**
     * The same id and qualifier are used on every call, so all lookups share one chat scope until
     * it is closed.
     */
    fun getChatScope(): org.koin.core.scope.Scope =
        koin.getOrCreateScope(
            "CHAT_SCOPE_ID",
            org.koin.core.qualifier.TypeQualifier(ChatSessionManager::class)
        )

    /**
     * Recreates the scope only if it was cancelled, since onSessionEnd cancels it.
     */
    override fun onSessionStart() {
        ensureScopeActive()
    }

    override fun onSessionEnd() {
        disconnectAndCancelScope(disconnectChat = true)
    }

    /**
     * With disconnectChat false, only the Koin scope is closed and the badge is cleared, and the
     * coroutine scope stays active.
     */
    private fun disconnectAndCancelScope(disconnectChat: Boolean) {
        if (disconnectChat) {
            disconnectChatAndThenCancelCoroutineScope()
        }
        getChatScope().close()
        chatNotificationBadgeController.setBadgeCount(0)
    }

    fun disconnectIfIdle() {
        val chatClient: ChatClient = getChatScope().get<ChatClient>()
        if (!chatClient.isConnected()) {
            disconnectAndCancelScope(disconnectChat = false)
        }
    }

    suspend fun tryStartChatSessionInTheBackground(backupAction: BackupAction) {
        // When the client is already connected, the method returns at once and the handler is not
        // resolved again.
        if (getChatScope().get<ChatClient>().isConnected()) return
        try {
            getChatScope().get<ChatClient>().connect(backupAction)
        } catch (_: Throwable) {
            doNothing()
            return
        }
        try {
            // Resolved only so that the handler gets created in the chat scope.
            getChatScope().get<ChatNotificationHandler>()
        } catch (_: Throwable) {
            doNothing()
        }
    }

    private fun disconnectChatAndThenCancelCoroutineScope() {
        // Cancels the scope after a timeout, even if the disconnect has not finished.
        coroutineScope.launch {
            // After 5000 ms the scope is cancelled, which also stops the disconnect coroutine if
            // it is still running.
            delay(5000)
            coroutineScope.cancel()
        }
        coroutineScope.launch {
            // When the async chat toggle is on, no disconnect call is made, and the scope is
            // cancelled at once, which also stops the timer.
            if (!isFeatureToggleEnabled()) {
                try {
                    getChatScope().get<ChatClient>().disconnect()
                } catch (_: Throwable) {
                    doNothing()
                }
            }
            coroutineScope.cancel()
        }
    }

    private fun ensureScopeActive() {
        // The scope is replaced only after cancellation, so repeated session starts keep one live
        // scope.
        if (!coroutineScope.coroutineContext.isActive) {
            createScope()
        }
    }

    private fun createScope() {
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}
