package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The External account balance wrapper from API
 *
 * @param providerOfferingId The providerOfferingId for which this balance is available
 * @param resourceIdentifier The resource identifier
 * @param balances The list of balances for external account
 */
data class ExternalAccountBalanceResultWrapper(
    @Json(name = "providerOfferingId") val providerOfferingId: String?,
    @Json(name = "resourceIdentifier") val resourceIdentifier: String?,
    @Json(name = "balances") val balances: List<ExternalAccountBalanceResult>?
) {

    /**
     * Shared instance with every field null. Data class equality makes any wrapper whose three
     * fields are all null compare equal to this one.
     */
    companion object {
        /**
         * External account balance not available instance
         */
        val NOT_AVAILABLE: ExternalAccountBalanceResultWrapper = ExternalAccountBalanceResultWrapper(null, null, null)
    }
}
