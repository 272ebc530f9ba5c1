/*
 * Declares the two hooks that report an onboarding step's start and completion, each given that
 * step's data.
 */
package util.analytics9

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

interface AnalyticsTracker {
    fun trackStepStarted(data: OnboardingDataDomain)
    fun trackStepCompleted(data: OnboardingDataDomain)
}
