package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent.Message.Button
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent.Message.Image

/**
 * A sealed set, so a when over ChatAction with no else must cover every subclass.
 */
sealed class ChatAction {
    data class AnswerButtonClick(val button: Button) : ChatAction()

    data class ImageClick(val image: Image) : ChatAction()

    data class SendButtonClick(val message: String) : ChatAction()

    data class OnTextInputUpdate(val message: String) : ChatAction()

    object Start : ChatAction()

    object ScreenOpened : ChatAction()

    object ScreenClosed : ChatAction()

    object Refresh : ChatAction()

    object Retry : ChatAction()

    object ChatLoaded : ChatAction()

    object Dismiss : ChatAction()

    object Back : ChatAction()
}
