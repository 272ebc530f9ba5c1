/*
 * Moshi layer placing a CustomerRequest under the customerRequest JSON key.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result

import com.squareup.moshi.Json

data class CustomerOnboardingRequest(
    @Json(name = "customerRequest")
    val customerRequest: CustomerRequest,
)
