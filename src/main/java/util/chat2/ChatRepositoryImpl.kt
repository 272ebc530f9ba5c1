/*
 * Implements the chat repository by handing each command to the chat client and exposing each
 * stream as a flow. LiveData sources are converted with asFlow, and events come from the
 * presentation holder. initiateChat connects the client before it starts the recovery system's
 * network watching.
 */
package util.chat2

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState
import kotlinx.coroutines.flow.Flow
import util.backup.BackupAction
import util.chat.ChatClient
import util.network4.NetworkConnectivityObserver

class ChatRepositoryImpl(
    private val chatClient: ChatClient,
    private val networkManager: NetworkConnectivityObserver,
    private val chatEventsForPresentation: ChatEventsForPresentation,
    private val chatEndedLiveData: LiveData<ChatState>,
    private val inputEnabledLiveData: LiveData<Boolean>,
    private val chatAgentTypingLiveData: LiveData<Boolean>,
    private val videoBankingCallLiveData: LiveData<ChatAction>,
    private val recoverySystem: ChatRecoverySystem) : ChatRepository {

    override suspend fun initiateChat(backupAction: BackupAction) {
        chatClient.connect(backupAction)
        // Runs after connect, so a network change seen by recovery acts on a client that has
        // already tried to connect; each call to initiateChat launches another network collector.
        recoverySystem.init()
    }

    override suspend fun sendStartedTypingEvent() {
        chatClient.sendStartedTypingEvent()
    }

    override suspend fun sendStoppedTypingEvent() {
        chatClient.sendStoppedTypingEvent()
    }
    override suspend fun sendMessage(message: String) = chatClient.sendMessage(message)
    override suspend fun disconnect() = chatClient.disconnect()
    override fun isConnected() = chatClient.isConnected()
    override val events: Flow<List<ChatEvent>> get() = chatEventsForPresentation.presentedEventsFlow
    /**
     * Each getter access builds a new flow from the LiveData, and a collector first gets the
     * LiveData's current value if one is set.
     */
    override val chatEnded: Flow<ChatState> get() = chatEndedLiveData.asFlow()
    override val inputEnabled: Flow<Boolean> get() = inputEnabledLiveData.asFlow()
    override val networkStatus: Flow<Boolean> get() = networkManager.connected.asFlow()
    override val agentTyping: Flow<Boolean> get() = chatAgentTypingLiveData.asFlow()
    override val videoBankingCall: Flow<ChatAction> get() = videoBankingCallLiveData.asFlow()

}
