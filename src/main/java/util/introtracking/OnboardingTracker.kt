/*
 * Reports the introduction screen to analytics as a screen view of BlockedEvent.
 */
package util.introtracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Default implementation of the [OnboardingTracking] using the [Analytics] system.
 *
 * @param analytics Analytics.
 */
internal class OnboardingTracker(private val analytics: Analytics) : OnboardingTracking {

    override fun trackIntroduction() {
        track(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.BlockedEvent())
    }

    /**
     * Public but not in the interface, so any AnalyticsEvent passed here is also sent as a screen
     * view.
     */
    fun track(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }
}
