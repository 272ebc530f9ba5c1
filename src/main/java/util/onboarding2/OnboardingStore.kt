/*
 * Common contract for saving, reading and clearing an onboarding flow's process ID and its
 * completion flags.
 */
package util.onboarding2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

interface OnboardingStore {
    companion object


    fun saveOnboardingData(onboardingDataDomain: OnboardingDataDomain)

    fun getOrchestrationProcessId(): String?

    fun clearOnboardingFlags()

}
