/*
 * Restores the chat after network loss: connectivity LiveData is collected as a flow in the
 * session manager's scope, and only changes of state act, reconnecting from the latest event
 * timestamp when going online and stopping polling when going offline.
 */
package util.chat2

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.chat.ChatClient
import util.extensions.doNothing
import util.network4.NetworkConnectivityObserver

class ChatRecoverySystem(
    private val chatSessionManager: ChatSessionManager,
    private val chatClient: ChatClient,
    private val eventsHolder: ChatEventsHolder,
    private val networkManager: NetworkConnectivityObserver) {

    private val scope get() = chatSessionManager.coroutineScope

    /**
     * Starts true, so a first online emission does nothing and a first offline one stops polling.
     */
    private var isOnline = true

    fun init() {
        scope.launch {
            observeNetworkStatus().collect { onNetworkChanged(it) }
        }
    }

    private fun observeNetworkStatus(): Flow<Boolean> =
        networkManager.connected.asFlow()

    private fun onNetworkChanged(online: Boolean) {
        if (isOnline != online) {
            if (online) chatClient.reconnect(eventsHolder.latestTimestamp?.toInt())
            else if (!online) chatClient.stopPolling()
            isOnline = online
        } else {
            doNothing()
        }
    }
}
