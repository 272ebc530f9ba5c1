package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.ah
import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import kotlin.collections.i
import kotlin.collections.j
import kotlinx.coroutines.aj
import kotlinx.coroutines.b
import kotlinx.coroutines.flow.a
import kotlinx.coroutines.flow.d
import kotlinx.coroutines.flow.e
import util.extensions.doNothing

class AnswerButtonsStateController(scope: aj, private val events: d<List<ChatEvent>>) {
    private enum class State {
        STARTED_TO_SEND_MESSAGE,
        MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES,
        NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY,
        DEFAULT_STATE,
    }

    private val sendEnabled = ah(true)
    private var state = State.DEFAULT_STATE
    private var index = -1

    init {
        scope.b {
            events.a(object : e<List<ChatEvent>> {
                override suspend fun a_(value: List<ChatEvent>) {
                    // Skip when the newest index is below the last one seen or no index exists. An
                    // equal index still passes, so a re-emitted list is handled again.
                    if (index <= findLastIndex(value) && findLastIndex(value) > -1) {
                        handleEvent(value.i())
                    }
                    // Recorded even when the list was skipped, so the next comparison uses the
                    // latest list.
                    index = findLastIndex(value)
                }
            })
        }
    }

    /**
     * Returns -1 when j() yields nothing or the index is null. The starting index of -1 lets the
     * first non-empty list through.
     */
    private fun findLastIndex(list: List<ChatEvent>) = list.j()?.index?.toInt() ?: -1

    fun getSendEnabledFlow(): d<Boolean> = sendEnabled.asFlow().a()

    fun onSendStarted() {
        sendEnabled.b(false)
        state = State.STARTED_TO_SEND_MESSAGE
    }

    fun onSendFinished() {
        when (state) {
            // Sending stays disabled until a new event arrives.
            State.STARTED_TO_SEND_MESSAGE -> state = State.MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES
            State.NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY -> {
                sendEnabled.b(true)
                state = State.DEFAULT_STATE
            }
            else -> doNothing
        }
    }

    fun reset() {
        sendEnabled.b(true)
        state = State.DEFAULT_STATE
    }

    private fun handleEvent(event: ChatEvent) {
        when (state) {
            // A message arriving mid-send keeps sending disabled; onSendFinished re-enables it.
            State.STARTED_TO_SEND_MESSAGE -> state = State.NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY
            State.MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES, State.DEFAULT_STATE -> {
                // Enable sending only when the handled event is a Message with buttons.
                sendEnabled.b(hasNonEmptyAnswers(event))
                state = State.DEFAULT_STATE
            }
            else -> doNothing
        }
    }

    private fun hasNonEmptyAnswers(event: ChatEvent) =
        event is ChatEvent.Message && event.buttons.isNotEmpty()
}
