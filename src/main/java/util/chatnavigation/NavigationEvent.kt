/*
 * Chat navigation requests: close the chat, start a video call at a URL, or enlarge an image.
 */
package util.chatnavigation

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent

sealed class NavigationEvent {
    object CloseChat : NavigationEvent()
    data class VideoBankingCall(val url: String) : NavigationEvent()
    data class OpenChatLargeImage(val image: ChatEvent.Message.Image) : NavigationEvent()
}
