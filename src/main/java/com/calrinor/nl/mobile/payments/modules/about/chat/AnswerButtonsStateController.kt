/*
 * Decides whether the chat's send control is enabled from send start and finish calls and from
 * incoming event lists. A coroutine collects each list and passes its last event to a small state
 * machine unless its index went backwards. During a send, the flag stays off until both the send
 * has finished and a new event has arrived, in either order. The flag is exposed as a Flow without
 * repeats.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import util.extensions.doNothing

class AnswerButtonsStateController(scope: CoroutineScope, private val events: Flow<List<ChatEvent>>) {
    private enum class State {
        STARTED_TO_SEND_MESSAGE,
        MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES,
        NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY,
        DEFAULT_STATE,
    }

    private val sendEnabled = MutableLiveData(true)
    private var state = State.DEFAULT_STATE
    private var index = -1

    init {
        scope.launch {
            events.collect { value ->
                    if (index <= findLastIndex(value) && findLastIndex(value) > -1) {
                        handleEvent(value.last())
                    }
                    // Stored even when skipped, so after -1 any later non-empty list is handled.
                    index = findLastIndex(value)
            }
        }
    }

    /**
     * Returns -1 when lastOrNull() yields nothing or the index is null. The starting index of -1 lets the
     * first non-empty list through.
     */
    private fun findLastIndex(list: List<ChatEvent>) = list.lastOrNull()?.index?.toInt() ?: -1

    fun getSendEnabledFlow(): Flow<Boolean> = sendEnabled.asFlow().distinctUntilChanged()

    fun onSendStarted() {
        sendEnabled.setValue(false)
        state = State.STARTED_TO_SEND_MESSAGE
    }

    fun onSendFinished() {
        when (state) {
            State.STARTED_TO_SEND_MESSAGE -> state = State.MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES
            State.NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY -> {
                sendEnabled.setValue(true)
                state = State.DEFAULT_STATE
            }
            else -> doNothing()
        }
    }

    fun reset() {
        sendEnabled.setValue(true)
        state = State.DEFAULT_STATE
    }

    private fun handleEvent(event: ChatEvent) {
        when (state) {
            // The event came before the send finished; onSendFinished then re-enables sending.
            State.STARTED_TO_SEND_MESSAGE -> state = State.NEW_MESSAGES_ARRIVED_WAITING_FOR_SENDING_MESSAGE_SUCCESSFULLY
            State.MESSAGE_SENT_WAITING_FOR_NEW_MESSAGES, State.DEFAULT_STATE -> {
                // A Message with at least one button keeps sending enabled; any other event
                // disables it.
                sendEnabled.setValue(hasNonEmptyAnswers(event))
                state = State.DEFAULT_STATE
            }
            else -> doNothing()
        }
    }

    private fun hasNonEmptyAnswers(event: ChatEvent) =
        event is ChatEvent.Message && event.buttons.isNotEmpty()
}
