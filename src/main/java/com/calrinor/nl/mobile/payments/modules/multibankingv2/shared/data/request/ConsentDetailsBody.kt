/*
 * Moshi request body that pairs an account number and a currency with a list of Scope entries,
 * each under its own JSON key.
 */
package com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.request

import com.squareup.moshi.Json

data class ConsentDetailsBody(
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "scopeDetails") val scopeDetails: List<Scope>
)
