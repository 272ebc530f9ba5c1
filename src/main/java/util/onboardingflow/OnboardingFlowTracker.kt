package util.onboardingflow

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.analytics12.AnalyticsEvents
import util.extensions.doNothing

/**
 * Joint account progress screen analytics: start sends a view event, while cancel and continue send
 * the open account and log in actions. The code names no event for cancelled, help and retry.
 */
class OnboardingFlowTracker(
    private val analytics: Analytics
) : AnalyticsEvents {
    fun trackStart() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ProgressView2())
    }

    override fun trackCancel() {
        analytics.trackScreenAction(OnboardingActions.ProgressOpenAccount())
    }

    override fun trackContinue() {
        analytics.trackScreenAction(OnboardingActions.ProgressLogIn())
    }

    override fun trackCobCancelled() = doNothing()
    override fun trackHelp() = doNothing()
    override fun trackRetry() = doNothing()
}
