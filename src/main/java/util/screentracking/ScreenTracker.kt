/*
 * Reports an intro screen to the shared Analytics instance. Showing it records a screen view,
 * while continuing or skipping records a screen action. Each call builds a new event with no
 * parameters.
 */
package util.screentracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents

/**
 * [Analytics] implementation of [ScreenTracking].
 */
class ScreenTracker(
	private val analytics: Analytics
) : ScreenTracking {

	override fun trackIntroShown() {
		analytics.trackScreenView(ConversationEvents.OnboardingScreenEvents.ClientDataEntryFatcaMoreInfoEvent())
	}

	/**
	 * Continuing is logged as the born-USA "no" click and skipping as the "yes" click.
	 */
	override fun trackIntroContinued() {
		analytics.trackScreenAction(ConversationEvents.CuoaEvents.CuoaClientDataFatcaBornUsaNoClick())
	}

	override fun trackIntroSkipped() {
		analytics.trackScreenAction(ConversationEvents.CuoaEvents.CuoaClientDataFatcaBornUsaYesClick())
	}
}
