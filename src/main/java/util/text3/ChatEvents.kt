/*
 * Extension predicates that tell whether a chat event is a live agent joining or leaving. Each
 * check is true only when the event type, an External sender and the LIVE_AGENT type all match.
 */
package util.text3

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender

/**
 * The type check on sender lets Kotlin smart-cast it before type is read, which compiles only
 * while sender is a stable property.
 */
fun ChatEvent.isLiveAgentJoinedEvent(): Boolean {
    return this is ChatEvent.ParticipantJoined
            && sender is Sender.External
            && sender.type == Sender.External.Type.LIVE_AGENT
}

/**
 * For example, a ParticipantLeft from an External sender of another type yields false.
 */
fun ChatEvent.isLiveAgentLeftEvent(): Boolean {
    return this is ChatEvent.ParticipantLeft
            && sender is Sender.External
            && sender.type == Sender.External.Type.LIVE_AGENT
}
