/*
 * Implements the chat analytics contract on top of the shared Analytics service. Each fixed-event
 * method builds a new event object per call and sends it through either trackScreenView or
 * trackScreenAction. trackEvent builds a tagged conversation event from the data carried by a chat
 * message button, and reports it as a screen action. The class keeps no state of its own.
 */
package util.analytics7

import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * The methods below map to view and action tracking calls in alternating order, as written per
 * method.
 */
class AnalyticsTrackerImpl(private val analytics: Analytics) : AnalyticsTracker {

    override fun trackChatOpened() {
        analytics.trackScreenView(AnalyticsEvents.ChatEvents.ChatViewEvents.StartScreenViewEvent())
    }

    override fun trackChatClosed() {
        analytics.trackScreenAction(AnalyticsEvents.ChatEvents.ChatActionEvents.StartScreenSendEvent())
    }

    override fun trackMessageSent() {
        analytics.trackScreenView(AnalyticsEvents.ChatEvents.ChatViewEvents.ErrorScreenViewEvent())
    }

    override fun trackMessageReceived() {
        analytics.trackScreenAction(AnalyticsEvents.ChatEvents.ChatActionEvents.EndChatYesButtonEvent())
    }

    override fun trackAttachmentOpened() {
        analytics.trackScreenView(AnalyticsEvents.ChatEvents.ChatViewEvents.InAppNotificationViewEvent())
    }

    override fun trackChatDismissed() {
        analytics.trackScreenAction(AnalyticsEvents.ChatEvents.ChatActionEvents.SelectInAppNotificationEvent())
    }

    /**
     * Builds the event from the inside out: withLabel decorates a fresh ChatConversationTagEvent
     * with eventInfo.label, and withAction then adds eventInfo.action.
     */
    override fun trackEvent(eventInfo: ChatEvent.Message.Button.EventInfo) {

        val analyticsEvent = AnalyticsEventFactory.withAction(
            AnalyticsEventFactory.withLabel(
                AnalyticsEvents.ChatEvents.ChatActionEvents.ChatConversationTagEvent(),
                eventInfo.label,
            ),
            eventInfo.action,
        )

        // Button events are always reported as screen actions, never as screen views.
        analytics.trackScreenAction(analyticsEvent)
    }
}
