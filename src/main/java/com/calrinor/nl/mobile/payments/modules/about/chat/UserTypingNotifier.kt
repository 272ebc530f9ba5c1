/*
 * Sends started and stopped typing events for the user. Each text change restarts an 8-second
 * countdown that ends in a stopped event, and a started event goes out only when no countdown is
 * active.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat2.ChatRepository
import util.chat2.ChatSessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserTypingNotifier(
    private val chatRepository: ChatRepository,
    private val chatSessionManager: ChatSessionManager
) {

    private var typingJob: Job? = null

    private fun getCoroutineScope() = chatSessionManager.coroutineScope

    fun onTextChanged() {
        // An active countdown means typing is ongoing, so it is only restarted. For example,
        // changes at 0 s and 3 s send one started event, then a stopped event at 11 s.
        if (typingJob != null && typingJob!!.isActive) {
            if (typingJob!!.isActive) {
                typingJob?.cancel()

                typingJob = startCountdownToSendStopTypingEvent()
            } else {
                getCoroutineScope().launch {
                    chatRepository.sendStartedTypingEvent()
                }
            }
        } else {
            typingJob = startCountdownToSendStopTypingEvent()
            getCoroutineScope().launch {
                chatRepository.sendStartedTypingEvent()
            }
        }
    }

    private fun startCountdownToSendStopTypingEvent(): Job {
        return getCoroutineScope().launch {
            delay(STOP_TYPING_DELAY_MS)
            chatRepository.sendStoppedTypingEvent()
        }
    }

    fun onMessageSent() {
        // Cancelling stops the countdown from sending a second stopped event, and the next text
        // change sends a started event again.
        typingJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }

        getCoroutineScope().launch {
            chatRepository.sendStoppedTypingEvent()
        }
    }

    companion object {
        private const val STOP_TYPING_DELAY_MS = 8_000L
    }

}
