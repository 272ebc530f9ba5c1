/*
 * Maps the stream of chat event lists to a live-agent status, recomputed for every emitted list.
 */
package util.chat.usecase

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.chat2.ChatEventsHolder
import util.text3.isLiveAgentJoinedEvent
import util.text3.isLiveAgentLeftEvent

class LiveAgentStatusUseCase(
    private val chatEventsHolder: ChatEventsHolder
) {

    /**
     * Only the most recent join or leave event decides. A list with neither reads as Unavailable.
     */
    fun observeAgentStatus(): Flow<LiveAgentStatus> =
        chatEventsHolder
            .eventsFlow
            .map { events -> events.filterChatEvents().lastOrNull() }
            .map { event ->
                if (event is ChatEvent.ParticipantJoined)
                    LiveAgentStatus.Available
                else
                    LiveAgentStatus.Unavailable
            }

    /**
     * Keeps only live-agent join and leave events, so other events never change the status; the
     * last kept event must be a ChatEvent.ParticipantJoined to read as Available.
     */
    private fun List<ChatEvent>.filterChatEvents() = this.filter { event ->
        event.isLiveAgentJoinedEvent() ||
                event.isLiveAgentLeftEvent()
    }

    /**
     * Two singleton states, so callers can compare them by identity.
     */
    sealed class LiveAgentStatus {
        object Available : LiveAgentStatus()
        object Unavailable : LiveAgentStatus()
    }
}
