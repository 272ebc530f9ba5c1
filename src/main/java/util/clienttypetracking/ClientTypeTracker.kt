/*
 * Reports client-type screens and choices to the shared Analytics instance. Showing the client
 * type and the more-info overview are recorded as screen views. Selecting and cancelling are
 * recorded as screen actions. The three calls that take a ClientType attach its additionalInfo to
 * the event through withParameters, while trackOverview sends its event without parameters. No
 * state is kept between calls.
 */
package util.clienttypetracking

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withParameters
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents

/**
 * [Analytics] implementation of [ClientTypeTracking].
 */
class ClientTypeTracker(
	private val analytics: Analytics
) : ClientTypeTracking {

	override fun trackClientType(clientType: ClientType) {
		analytics.trackScreenView(
			ConversationEvents.OnboardingScreenEvents.ClientDataEntryTaxEvent().withParameters(clientType.additionalInfo)
		)
	}

	override fun trackClientTypeSelected(clientType: ClientType) {
		analytics.trackScreenAction(
			ConversationEvents.CuoaEvents.CuoaClientDataTaxNlNoClick().withParameters(clientType.additionalInfo)
		)
	}

	/**
	 * Cancelling is logged with the tax "NL yes" click event, and selecting with the "NL no" click
	 * event, so this mapping decides how each choice shows up in the data.
	 */
	override fun trackClientTypeCancelled(clientType: ClientType) {
		analytics.trackScreenAction(
			ConversationEvents.CuoaEvents.CuoaClientDataTaxNlYesClick().withParameters(clientType.additionalInfo)
		)
	}

	override fun trackOverview() {
		analytics.trackScreenView(ConversationEvents.OnboardingScreenEvents.ClientDataEntryTaxMoreInfoEvent())
	}
}
