/*
 * Moshi model holding one required status string under the status key.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

import com.squareup.moshi.Json

data class VerificationIdentifierStatus(
    @Json(name = "status")
    val status: String,
)
