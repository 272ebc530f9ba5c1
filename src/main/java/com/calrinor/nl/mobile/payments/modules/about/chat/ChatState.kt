/*
 * Models the chat screen as one of four shapes: not started, loading, an active conversation with
 * its events and UI flags, or an ended conversation that keeps its events. The active shape nests
 * its own input and alert types.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent

sealed class ChatState {
    data class ActiveChat(
            val events: List<ChatEvent>,
            val inputState: InputState,
            val isChatAgentTyping: Boolean,
            val userAlert: UserAlert?,
            val isSendingMessage: Boolean,
            val showExitDialog: Boolean,
            val areAnswerButtonsEnabled: Boolean,
            val isEndingChat: Boolean,
            val showEndChatDialog: Boolean,
            val videoBankingCardState: ChatAction
    ) : ChatState() {
        sealed class InputState {
            data class WritingMessage(val message: String) : InputState()
            object Empty : InputState()
            data class Disabled(val message: String) : InputState()
        }

        sealed class UserAlert {
            data class Error(val resId: Int) : UserAlert()
        }
    }

    object Loading : ChatState()

    object Initial : ChatState()

    /**
     * Both end variants carry the event list. Only the subtype tells a graceful end from an
     * unrecoverable one.
     */
    sealed class ChatEnded(open val events: List<ChatEvent>) : ChatState() {
        data class Graceful(override val events: List<ChatEvent>) : ChatEnded(events)
        data class Unrecoverable(override val events: List<ChatEvent>) : ChatEnded(events)
    }
}
