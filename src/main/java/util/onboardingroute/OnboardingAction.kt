package util.onboardingroute

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Navigation actions emitted by the onboarding flow.
 * Each action transports the latest [OnboardingDataDomain] required to
 * navigate to the next screen.
 */
sealed class OnboardingAction {

	data class Next(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingAction()

	/**
	 * Back only pops the back stack; its data is not forwarded.
	 */
	data class Back(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingAction()

	/**
	 * Reopens document selection with FLAG_ACTIVITY_CLEAR_TOP, dropping the screens above it.
	 */
	data class BackToDocumentSelection(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingAction()

	data class Cancel(
		val onboardingDataDomain: OnboardingDataDomain
	) : OnboardingAction()
}
