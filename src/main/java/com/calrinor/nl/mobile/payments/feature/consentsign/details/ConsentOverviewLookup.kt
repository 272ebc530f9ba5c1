/*
 * Serves consent overviews from a fixed in-memory list and imitates backend failures. An empty
 * list throws ConsentNotFoundException. An unknown consent id throws a BackendException with
 * status 400, and a sequence mismatch throws one with status 404.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ApiError
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import util.errors.BackendException
import util.errors.ConsentNotFoundException

class ConsentOverviewLookup(
    private val consentOverviews: List<ConsentOverview>
) : ConsentDetailsRepository {

    override suspend fun fetchConsentOverview(consentId: String, consentSeqId: String): ConsentOverview {
        if (consentOverviews.isEmpty()) throw ConsentNotFoundException()
        val consentOverviewItem = consentOverviews.find { it.consent.id == consentId } ?: throw BackendException(
            ApiError("code", "message", "traceId", 400)
        )
        // consentSeqId is parsed as a number, so "3" matches sequence 3. A non-numeric string
        // throws NumberFormatException, which ConsentRepository does not catch.
        if (consentOverviewItem.consent.consentSequenceId != Integer.parseInt(consentSeqId)) {
            throw BackendException(ApiError("code", "message", "traceId", 404))
        }
        return consentOverviewItem
    }
}
