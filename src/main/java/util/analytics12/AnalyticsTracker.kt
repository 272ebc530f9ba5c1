package util.analytics12

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * trackProceed and trackAbort report through trackOnce, while trackStart, trackDone and trackError
 * report through track.
 */
class AnalyticsTracker(private val analytics: Analytics) : ProgressTracker {
    override fun trackStart() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressEvent())
    }

    override fun trackProceed() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaProgressOpenAccountClick())
    }

    override fun trackAbort() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaProgressLogInClick())
    }

    override fun trackDone() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressRejectedEvent())
    }

    override fun trackError() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProgressAcceptedEvent())
    }
}
