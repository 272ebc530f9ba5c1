/*
 * Reports the onboarding-unavailable screen: opening sends a screen view and closing sends the
 * continue action. Both go through public helpers that forward any given event to Analytics, one
 * as a screen view and one as a screen action.
 */
package util.unavailableanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.analytics13.EventTracker

class EventAnalyticsTracker(
    private val analytics: Analytics
) : EventTracker {
    override fun trackOpened() {
        sendEvent(SharedAccountOnboardingViewEvents.OnboardingUnavailableView())
    }

    override fun trackClosed() {
        sendEventEnd(OnboardingActions.OnboardingUnavailableContinue())
    }

    /**
     * Forwards the given event unchanged as a screen view.
     */
    fun sendEvent(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    /**
     * Forwards the given event unchanged as a screen action.
     */
    fun sendEventEnd(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }
}
