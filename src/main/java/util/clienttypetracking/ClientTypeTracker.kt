package util.clienttypetracking

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.create
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents

/**
 * [Analytics] implementation of [ClientTypeTracking].
 */
class ClientTypeTracker(
	private val analytics: Analytics
) : ClientTypeTracking {

	/**
	 * Screen view; like the two click events below, it carries clientType.additionalInfo via
	 * create.
	 */
	override fun trackClientType(clientType: ClientType) {
		analytics.track(
			ConversationEvents.OnboardingScreenEvents.ClientDataEntryTaxEvent().create(clientType.additionalInfo)
		)
	}

	/**
	 * Selection and cancellation are both logged as navigation clicks, not screen views.
	 */
	override fun trackClientTypeSelected(clientType: ClientType) {
		analytics.trackNavigation(
			ConversationEvents.CuoaEvents.CuoaClientDataTaxNlNoClick().create(clientType.additionalInfo)
		)
	}

	override fun trackClientTypeCancelled(clientType: ClientType) {
		analytics.trackNavigation(
			ConversationEvents.CuoaEvents.CuoaClientDataTaxNlYesClick().create(clientType.additionalInfo)
		)
	}

	/**
	 * The overview event is sent bare, without any client-type data.
	 */
	override fun trackOverview() {
		analytics.track(ConversationEvents.OnboardingScreenEvents.ClientDataEntryTaxMoreInfoEvent())
	}
}
