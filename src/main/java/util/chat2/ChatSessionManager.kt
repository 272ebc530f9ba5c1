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
import util.extensions.ignoreError
import util.backup.BackupAction
import util.chat.ChatClient
import util.chatnotifications.ChatNotificationBadgeController
import util.chatnotifications.ChatNotificationHandler

class ChatSessionManager(
    sessionEventBus: LogoWorker,
    private val koin: util.bfd.a,
    private val chatNotificationBadgeController: ChatNotificationBadgeController
) : ContractProvider {

    lateinit var coroutineScope: CoroutineScope

    /**
     * The scope must exist before registering, because session callbacks read the lateinit
     * coroutineScope and would throw if it were still unset.
     */
    init {
        createScope()
        sessionEventBus.register(this)
    }

    private fun isFeatureToggleEnabled(): Boolean =
        koin.a<FeatureToggleChecker>(FeatureToggleChecker::class).isChatAsync()

    fun getChatScope(): util.bfl.a =
        koin.a(
            "CHAT_SCOPE_ID",
            util.bfj.d(ChatSessionManager::class)
        )

    /**
     * Recreates the scope only if it was cancelled, since onSessionClosed cancels it.
     */
    override fun onSessionResumed() {
        ensureScopeActive()
    }

    override fun onSessionClosed() {
        disconnectAndCancelScope(disconnectChat = true)
    }

    private fun disconnectAndCancelScope(disconnectChat: Boolean) {
        if (disconnectChat) {
            disconnectChatAndThenCancelCoroutineScope()
        }
        // This runs without waiting for the disconnect launched above to finish.
        getChatScope().c()
        chatNotificationBadgeController.setBadgeCount(0)
    }

    /**
     * When the client is not connected, there is nothing to disconnect, so only teardown and the
     * badge reset happen.
     */
    fun disconnectIfIdle() {
        val chatClient: ChatClient = getChatScope().b(ChatClient::class, null, null)
        if (!chatClient.isConnected()) {
            disconnectAndCancelScope(disconnectChat = false)
        }
    }

    suspend fun tryStartChatSessionInTheBackground(backupAction: BackupAction) {
        // Returns early when already connected, so connect is never called twice.
        if (getChatScope().b<ChatClient>(ChatClient::class, null, null).isConnected()) return
        try {
            getChatScope().b<ChatClient>(ChatClient::class, null, null).connect(backupAction = backupAction)
        } catch (_: Throwable) {
            ignoreError()
            return
        }
        try {
            // Resolved only so that the handler gets created in the chat scope.
            getChatScope().b<ChatNotificationHandler>(ChatNotificationHandler::class, null, null)
        } catch (_: Throwable) {
            ignoreError()
        }
    }

    private fun disconnectChatAndThenCancelCoroutineScope() {
        // Cancels the scope after a timeout, even if the disconnect has not finished.
        coroutineScope.launch {
            delay(5000)
            coroutineScope.cancel()
        }
        // With the toggle enabled, no disconnect is sent and the scope is cancelled at once.
        // Either coroutine cancelling the scope also stops the other.
        coroutineScope.launch {
            if (!isFeatureToggleEnabled()) {
                try {
                    getChatScope().b<ChatClient>(ChatClient::class, null, null).disconnect()
                } catch (_: Throwable) {
                    ignoreError()
                }
            }
            coroutineScope.cancel()
        }
    }

    private fun ensureScopeActive() {
        // A cancelled scope stays inactive, so a new one is needed before new work can be
        // launched.
        if (!coroutineScope.coroutineContext.isActive) {
            createScope()
        }
    }

    private fun createScope() {
        // SupervisorJob keeps one failing child from cancelling its siblings. Main.immediate runs
        // launched work straight away when already on the main thread.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}
