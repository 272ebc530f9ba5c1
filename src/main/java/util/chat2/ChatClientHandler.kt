/*
 * Receives the chat client's callbacks and sends each one on. Messages go to the event mapper and
 * errors go to Crashlytics. End events become an `Ended` state in the shared live data. Each
 * status update saves its secure key in a coroutine on the session manager's scope, and only the
 * most recent save is kept running.
 */
package util.chat2

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatState
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.EndReason
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.ConnectResponseItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.chat.ChatListener
import util.chatmapping.ChatEventMapper

class ChatClientHandler(
  private val chatClientMessageProcessor: ChatEventMapper,
  private val chatEndedLiveData: MutableLiveData<ChatState>,
  private val chatSessionsRepository: ChatSessionsRepository,
  private val chatSessionManager: ChatSessionManager
) : ChatListener {
  /**
   * A getter rather than a stored value, so each launch uses whatever scope the session manager
   * holds at that moment.
   */
  private val scope: CoroutineScope
    get() = chatSessionManager.coroutineScope

  override fun onMessage(message: ConnectResponseItem.Data.Message) {
    chatClientMessageProcessor.handleMessage(message)
  }

  override fun onError(t: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(t)
  }

  /**
   * Holds the most recent save so the next status callback can cancel it.
   */
  private var job: Job? = null

  override fun onEvent(cause: EndReason) {
    // `setValue` requires the main thread, so this callback must arrive there.
    chatEndedLiveData.setValue(ChatState.Ended(cause))
  }

  override fun onStatus(secureKey: String) {
    // A save still running for an older key is cancelled before the new one starts
    job?.cancel()
    job = scope.launch {
      try {
        chatSessionsRepository.saveSecureKey(secureKey)
      } catch (e: Exception) {
        // A failed save is only recorded, so the listener keeps working.
        FirebaseCrashlytics.getInstance().recordException(e)
      }
    }
  }
}
