/*
 * Forwards each onboarding step to Analytics. Step one is reported as the security-entry screen
 * view. Steps two and three are reported as the confirm click and the wrong-code retry click.
 */
package util.onboardinganalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class OnboardingAnalyticsImpl(private val analytics: Analytics) : OnboardingAnalytics {

    override fun trackStepOne() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.SecurityEntryEvent())
    }

    /**
     * Reported as a screen action rather than a screen view, unlike step one.
     */
    override fun trackStepTwo() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSecurityEntryConfirmClick())
    }

    override fun trackStepThree() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSecurityEntryWrongCodeRetryClick())
    }
}
