/*
 * Works out the next input state from the current one and an enable flag, so that typed text
 * survives a disable and re-enable.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.InputState
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.InputState.Disabled
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.InputState.Empty
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatState.ActiveChat.InputState.WritingMessage

class InputStateUpdater {

    /**
     * Disabling keeps the text, which is empty for Empty. For example, Disabled("hi") with enable
     * true gives WritingMessage("hi"). Other pairs, such as Empty with enable true, come back
     * unchanged.
     */
    fun updateInputState(currentInputState: InputState, enable: Boolean): InputState {
        var inputState = currentInputState
        if (inputState is Empty && !enable) {
            inputState = Disabled("")
        } else if (inputState is WritingMessage && !enable) {
            inputState = Disabled(inputState.message)
        } else if (inputState is Disabled && enable
                && inputState.message.isEmpty()
        ) {
            inputState = Empty
        } else if (inputState is Disabled && enable) {
            inputState = WritingMessage(inputState.message)
        }
        return inputState
    }
}
