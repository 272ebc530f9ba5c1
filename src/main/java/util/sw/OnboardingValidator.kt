/*
 * Treats onboarding data as filled whenever its nationality differs from the empty string.
 */
package util.sw

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

class OnboardingValidator {
    fun isOnboardingDataFilled(onboardingData: OnboardingDataDomain) =
        onboardingData.nationality != ""

    companion object
}
