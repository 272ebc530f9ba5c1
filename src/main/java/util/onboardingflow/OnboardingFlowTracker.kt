package util.onboardingflow

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.analytics12.ProgressAnalytics
import util.extensions.doNothing

/**
 * Progress screen analytics: start sends a view event, while skip and finish send end events for
 * different actions.
 */
class OnboardingFlowTracker(
    private val analytics: Analytics
) : ProgressAnalytics {
    override fun trackStart() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.ProgressView2())
    }

    override fun trackSkip() {
        analytics.trackScreenAction(OnboardingActions.ProgressOpenAccount())
    }

    override fun trackFinish() {
        analytics.trackScreenAction(OnboardingActions.ProgressLogIn())
    }

    /**
     * Lifecycle callbacks send nothing; events fire only from the track calls.
     */
    override fun onStart() = doNothing()
    override fun onStop() = doNothing()
}
