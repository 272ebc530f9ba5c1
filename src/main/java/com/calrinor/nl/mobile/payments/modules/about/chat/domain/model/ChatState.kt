/*
 * A chat is either active, or ended with the reason it ended.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.domain.model

sealed class ChatState {
    object Active : ChatState()
    data class Ended(val cause: EndReason) : ChatState()
}
