/*
 * Moshi model of an external account balance; amount, currency and balanceType must all be
 * present.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class ExternalAccountBalance(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "balanceType") val balanceType: String
)
