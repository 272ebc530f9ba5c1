/*
 * Cleans chat events for display through a fixed chain of list transforms, each returning a new
 * list. Senders of type OTHER and joins before the first message go. WaitingMessage events survive
 * only as equals of the first, and only when no live agent message or join follows them. Later
 * live agent joins are removed.
 */
package util.chat2

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender.External

class EventFilter {

    // each step is applied to the result of the previous one
    fun filterEvents(originalEvents: List<ChatEvent>): List<ChatEvent> {
        return originalEvents
            .removeOtherSenderMessages()
            .dropLeadingAgentEvents()
            .removeOtherSenderAgentEvents()
            .removeExtraEndEvents()
            .moveEndEventsToEnd()
            .keepFirstLiveAgentEvent()
    }

    private fun List<ChatEvent>.removeOtherSenderMessages(): List<ChatEvent> {
        return this.filter {
            // The when is an expression, so it must name every ChatEvent subtype; WaitingMessage
            // has no sender test and always passes.
            when (it) {
                is ChatEvent.Message -> !it.sender.isOtherSender()
                is ChatEvent.ParticipantJoined -> !it.sender.isOtherSender()
                is ChatEvent.WaitingMessage -> true
                is ChatEvent.ParticipantLeft -> !it.sender.isOtherSender()
            }
        }
    }

    private fun Sender.isOtherSender(): Boolean {
        return this is External && this.type == External.Type.OTHER
    }

    private fun List<ChatEvent>.dropLeadingAgentEvents(): List<ChatEvent> {
        val firstMessageIndex = this.indexOfFirst { it is ChatEvent.Message }

        // Example: [Joined A, Joined B, Message, Joined C] has firstMessageIndex 2, so A and B go,
        // leaving [Message, Joined C]; with no message at all every join goes, and at index 0 none
        // do.
        val participantJoined = when {
            firstMessageIndex == -1 -> {
                this.filterIsInstance<ChatEvent.ParticipantJoined>()
            }
            firstMessageIndex != 0 -> {
                this.subList(0, firstMessageIndex)
                    .filterIsInstance<ChatEvent.ParticipantJoined>()
            }
            else -> {
                emptyList()
            }
        }

        return this.toMutableList().apply {
            // removeAll matches by equality, so a later join equal to a leading one is removed as
            // well.
            removeAll(participantJoined)
        }
    }

    private fun List<ChatEvent>.removeOtherSenderAgentEvents(): List<ChatEvent> {
        return filterNot { it is ChatEvent.ParticipantJoined && it.sender.isOtherSender() }
    }

    private fun List<ChatEvent>.keepFirstLiveAgentEvent(): List<ChatEvent> {
        val liveAgentJoined = this.filter { isLiveAgentJoin(it) }

        return this.toMutableList().apply {
            removeAll(liveAgentJoined.drop(1))
        }
    }

    private fun List<ChatEvent>.removeExtraEndEvents(): List<ChatEvent> {
        val firstEndEvent = this.firstOrNull { it is ChatEvent.WaitingMessage } ?:
            return this

        return filterNot { it is ChatEvent.WaitingMessage && it != firstEndEvent }
    }

    private fun List<ChatEvent>.moveEndEventsToEnd(): List<ChatEvent> {
        // Example: [WaitingMessage, live agent Message] fails the check, so every WaitingMessage
        // is dropped, leaving the message; a list with no WaitingMessage also takes the filterNot
        // branch, which changes nothing.
        return if (!hasOnlyNonAgentEventsAfterEnd()) filterNot{ it is ChatEvent.WaitingMessage} else toList()
    }

    private fun List<ChatEvent>.hasOnlyNonAgentEventsAfterEnd(): Boolean {
        val lastEndMessageIndex = indexOfLast { it is ChatEvent.WaitingMessage }

        if (lastEndMessageIndex < 0) {
            return false
        }

        // The slice starts at the WaitingMessage itself, which never counts as a live agent event.
        val eventsAfterEvent = subList(lastEndMessageIndex, this.size)
        return eventsAfterEvent.none { isLiveAgentMessage(it) || isLiveAgentJoin(it) }
    }

    private fun isLiveAgentMessage(event: ChatEvent) = event is ChatEvent.Message && event.sender.isLiveAgent()

    private fun isLiveAgentJoin(event: ChatEvent) =
        event is ChatEvent.ParticipantJoined && event.sender.isLiveAgent()

    private fun Sender.isLiveAgent() = this is External && this.type == External.Type.LIVE_AGENT
}
