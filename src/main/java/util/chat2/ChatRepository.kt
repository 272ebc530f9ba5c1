/*
 * Declares the chat operations and streams a caller uses: suspend calls start a chat from a backup
 * action, send typing events and messages, and disconnect, while flows report the presented
 * events, chat end, input enablement, network state, agent typing and video banking calls.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState
import kotlinx.coroutines.flow.Flow
import util.backup.BackupAction

interface ChatRepository {

    @Throws(Exception::class)
    suspend fun initiateChat(backupAction: BackupAction)

    suspend fun sendStartedTypingEvent()

    suspend fun sendStoppedTypingEvent()

    @Throws(Exception::class)
    suspend fun sendMessage(message: String)

    @Throws(Exception::class)
    suspend fun disconnect()

    fun isConnected(): Boolean

    val events: Flow<List<ChatEvent>>

    val chatEnded: Flow<ChatState>

    val inputEnabled: Flow<Boolean>

    val networkStatus: Flow<Boolean>

    val agentTyping: Flow<Boolean>

    val videoBankingCall: Flow<ChatAction>
}
