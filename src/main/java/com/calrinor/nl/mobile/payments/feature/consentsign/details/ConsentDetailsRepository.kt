/*
 * Declares the suspending source of a ConsentOverview, fetched by payment id and internal
 * reference.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview

interface ConsentDetailsRepository {
    suspend fun fetchConsentOverview(
        paymentId: String,
        internalReference: String
    ): ConsentOverview
}
