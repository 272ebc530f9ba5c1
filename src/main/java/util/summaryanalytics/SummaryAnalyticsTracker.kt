/*
 * Sends the security entry analytics for onboarding: step one records the entry screen view, step
 * two a confirm action, and step three a wrong-code retry action. Each call sends exactly one
 * event, and no state is kept between calls.
 */
package util.summaryanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents
import util.onboardinganalytics.OnboardingAnalytics

class SummaryAnalyticsTracker(
    private val analytics: Analytics
) : OnboardingAnalytics {

    override fun trackStepOne() {
        analytics.trackScreenView(SharedAccountOnboardingViewEvents.SecurityEntryView())
    }

    override fun trackStepTwo() {
        analytics.trackScreenAction(OnboardingActions.SecurityEntryConfirm())
    }

    override fun trackStepThree() {
        analytics.trackScreenAction(OnboardingActions.SecurityEntryWrongCodeRetry())
    }
}
