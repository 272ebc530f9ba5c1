package util.onboardingroute

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Sealed hierarchy describing the navigation routes within the onboarding flow.
 * Each route encapsulates the data required for a particular screen transition.
 */
sealed class OnboardingRoute {

	/**
	 * onboardingDestination maps Next to the driving licence entry screen and Cancel to the logout
	 * dialog.
	 */
	data class Next(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingRoute()

	data class Cancel(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingRoute()
}
