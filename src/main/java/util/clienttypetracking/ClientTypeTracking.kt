package util.clienttypetracking

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType

/**
 * Define analytics events, optionally enriched with the client type's additional info.
 */
interface ClientTypeTracking {
	fun trackOverview()
	/**
	 * The three client-type methods attach clientType.additionalInfo to the event; trackOverview
	 * sends none.
	 */
	fun trackClientType(clientType: ClientType)
	fun trackClientTypeSelected(clientType: ClientType)
	fun trackClientTypeCancelled(clientType: ClientType)
}
