/*
 * Implements EventTracker with fixed analytics event objects that are handed to the injected
 * Analytics. Opening reports a screen view and closing reports a screen action.
 */
package util.analytics13

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsEventTracker(
    private val analytics: Analytics
) : EventTracker {

    override fun trackOpened() {
        val event = AnalyticsEvents.ConversationEvents
            .OnboardingScreenEvents
            .OnboardingUnavailableEvent()

       send(event)
    }

    override fun trackClosed() {
        val event = AnalyticsEvents.ConversationEvents
            .CuoaEvents
            .CuoaOnboardingUnavailableContinueClick()

        sendClosed(event)
    }

    /**
     * Screen views go through send and actions go through sendClosed. Each returns whatever the
     * matching Analytics call returns.
     */
    fun send(event: AnalyticsEvent) = analytics.trackScreenView(event)

    fun sendClosed(event: AnalyticsEvent) = analytics.trackScreenAction(event)
}
