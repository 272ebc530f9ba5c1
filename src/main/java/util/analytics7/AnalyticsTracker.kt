/*
 * Contract for reporting chat screen views, chat actions and button-driven chat events to
 * analytics.
 */
package util.analytics7

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent

interface AnalyticsTracker {

    fun trackChatOpened()
    fun trackChatClosed()
    fun trackMessageSent()
    fun trackMessageReceived()
    fun trackAttachmentOpened()
    fun trackChatDismissed()

    fun trackEvent(eventInfo: ChatEvent.Message.Button.EventInfo)
}
