/*
 * Sends onboarding progress events to Analytics, one fixed event per method, building a new event
 * object on each call. The fully qualified supertype is the local AnalyticsEvents interface, which
 * keeps it apart from the imported AnalyticsEvents that holds the event classes.
 */
package util.analytics12

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * trackCancel and trackContinue report clicks, while trackStart, trackCobCancelled and trackError
 * report screen views. The code names no event for help and retry.
 */
class AnalyticsTracker(private val analytics: Analytics) : util.analytics12.AnalyticsEvents {
    /**
     * This is not an override, so callers need this concrete type to reach it, and the same holds
     * for trackError.
     */
    fun trackStart() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressEvent())
    }

    override fun trackCancel() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaProgressOpenAccountClick())
    }

    override fun trackContinue() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaProgressLogInClick())
    }

    override fun trackCobCancelled() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressRejectedEvent())
    }

    fun trackError() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressAcceptedEvent())
    }

    override fun trackHelp() {}

    override fun trackRetry() {}
}
