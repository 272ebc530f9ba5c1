/*
 * Events the chat screen reports: the data classes carry the button, image or text involved, and
 * the objects are signals without data.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent.Message.Button
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent.Message.Image

/**
 * A sealed set, so a when over ChatEvent with no else must cover every subclass.
 */
sealed class ChatEvent {
    /**
     * Button and Image are nested types of the domain model's ChatEvent.Message, a different class
     * with the same simple name as this one.
     */
    data class AnswerButtonClick(val button: Button) : ChatEvent()

    data class ImageClick(val image: Image) : ChatEvent()

    data class SendButtonClick(val message: String) : ChatEvent()

    data class OnTextInputUpdate(val message: String) : ChatEvent()

    object Start : ChatEvent()

    object ScreenOpened : ChatEvent()

    object ScreenClosed : ChatEvent()

    object Refresh : ChatEvent()

    object Retry : ChatEvent()

    object ChatLoaded : ChatEvent()

    object Dismiss : ChatEvent()

    object Back : ChatEvent()
}
