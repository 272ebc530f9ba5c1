package util.onboardinganalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class OnboardingAnalyticsImpl(private val analytics: Analytics) : OnboardingAnalytics {

    override fun trackStepOne() {
        analytics.track(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.SecurityEntryEvent())
    }

    override fun trackStepTwo() {
        analytics.trackClick(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSecurityEntryConfirmClick())
    }

    override fun trackStepThree() {
        analytics.trackClick(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaSecurityEntryWrongCodeRetryClick())
    }
}
