/*
 * Moshi-mapped acceptance verdict; status and reasons may both be missing, defaulting to null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result

import com.squareup.moshi.Json

data class AcceptanceStatus(
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "reasons")
    val reasons: List<Reason>? = null
)
