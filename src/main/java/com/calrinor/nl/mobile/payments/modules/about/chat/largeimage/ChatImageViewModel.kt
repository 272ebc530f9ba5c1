/*
 * Turns ImageEvent input from ChatImageFragment into ChatImageState output. Close sets Finished on
 * a SingleEvent, which is exposed read-only as the LiveData the fragment observes.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.largeimage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.livedata.SingleEvent

class ChatImageViewModel : ViewModel() {

    private val mutableState = SingleEvent<ChatImageState>()
    val state: LiveData<ChatImageState>
        get() = mutableState

    fun onEvent(event: ImageEvent) {
        when(event) {
            ImageEvent.Close -> emitFinished()
        }
    }

    private fun emitFinished() {
        mutableState.setValue(ChatImageState.Finished)
    }
}
