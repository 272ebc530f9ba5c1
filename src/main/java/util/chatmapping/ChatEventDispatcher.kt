/*
 * Records every mapped chat event and turns the mapper's signals into LiveData state for input
 * enablement, agent typing and video-banking calls. `onEvent` adds the event to the holder first.
 * It then runs three checks, and each can switch the input LiveData to true: a message from a live
 * agent, a waiting message, or a live agent joining. `setValue` is the LiveData main-thread
 * setter, so every listener callback here must arrive on the main thread.
 */
package util.chatmapping

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import util.chat2.ChatEventsHolder

class ChatEventDispatcher(
    private val eventsHolder: ChatEventsHolder,
    private val inputEnabledLiveData: MutableLiveData<Boolean>,
    private val chatAgentTypingLiveData: MutableLiveData<Boolean>,
    private val videoBankingCallLiveData: MutableLiveData<ChatAction>
) : ChatEventMapper.ChatEventListener {

    /**
     * Adding to the holder comes before any state change. The three checks each inspect a
     * different event type, so at most one of them acts on a given event.
     */
    override fun onEvent(event: ChatEvent) {
        eventsHolder.addEvent(event)
        updateTypingState(event)
        enableInputOnWait(event)
        enableInputOnAgentJoin(event)
    }

    // The received flag means "disable input", so the stored state is its inverse.
    override fun setInputEnabled(enabled: Boolean) {
        inputEnabledLiveData.setValue(!enabled)
    }

    override fun setAgentTyping(typing: Boolean) {
        chatAgentTypingLiveData.setValue(typing)
    }

    override fun showVideoBanking(videoBanking: ChatAction) {
        videoBankingCallLiveData.setValue(videoBanking)
    }

    private fun enableInputOnWait(event: ChatEvent) {
        // `WaitingMessage` events come from the mapper's rewrite of special nicknames. Input is
        // set to true even if it already is, which notifies observers again.
        if (event is ChatEvent.WaitingMessage) inputEnabledLiveData.setValue(true)
    }

    private fun updateTypingState(event: ChatEvent) {
        // Despite the name, this only changes input state. A live-agent message enables input.
        if (event !is ChatEvent.Message) return
        val sender = event.sender
        if (sender is Sender.External && sender.type == Sender.External.Type.LIVE_AGENT) {
            // Null and false both count as not enabled. The read skips a redundant `setValue`, and
            // with it an extra observer notification.
            val inputAlreadyEnabled = inputEnabledLiveData.getValue() == true
            if (!inputAlreadyEnabled) inputEnabledLiveData.setValue(true)
        }
    }

    private fun enableInputOnAgentJoin(event: ChatEvent) {
        if (event is ChatEvent.ParticipantJoined) {
            val sender = event.sender
            if (sender is Sender.External && sender.type == Sender.External.Type.LIVE_AGENT) {
                inputEnabledLiveData.setValue(true)
            }
        }
    }
}
