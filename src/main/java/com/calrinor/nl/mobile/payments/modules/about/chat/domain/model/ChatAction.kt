/*
 * Models a chat action: either none, or a call prompt with title, button and link.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

sealed class ChatAction {
    object NoAction : ChatAction()
    data class Call(
        val title: String,
        val button: String,
        val link: String
    ) : ChatAction()
}
