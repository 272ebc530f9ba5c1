/*
 * Implements NavigationTracking by sending each numbered step to the shared Analytics instance.
 * Steps one and two pass their event to trackEvent, which records a screen view. Steps three and
 * four pass theirs to trackNavigationEvent, which records a screen action. Each call builds a new
 * event object, and the class keeps no state besides the injected analytics.
 */
package util.analyticsnavigation

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents

/**
 * Implementation of [NavigationTracking] using shared analytics.
 */
class AnalyticsNavigationTracker(
	private val analytics: Analytics
) : NavigationTracking {

	override fun trackStepOne() {
		trackEvent(ConversationEvents.OnboardingScreenEvents.DriversLicenseExtraDataEntryEvent())
	}

	override fun trackStepTwo() {
		trackEvent(ConversationEvents.OnboardingScreenEvents.DriversLicenseExtraDataEntryNationalityEvent())
	}

	/**
	 * Steps three and four are paired as the Dutch and other nationality clicks, and they are
	 * logged as actions, not views.
	 */
	override fun trackStepThree() {
		trackNavigationEvent(ConversationEvents.CuoaEvents.CuoaDriversLicenseNationalityDutchClick())
	}

	override fun trackStepFour() {
		trackNavigationEvent(ConversationEvents.CuoaEvents.CuoaDriversLicenseNationalityOtherClick())
	}

	private fun trackEvent(event: AnalyticsEvent) {
		analytics.trackScreenView(event)
	}

	private fun trackNavigationEvent(event: AnalyticsEvent) {
		analytics.trackScreenAction(event)
	}
}
