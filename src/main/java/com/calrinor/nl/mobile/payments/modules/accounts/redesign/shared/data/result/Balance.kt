/*
 * Moshi model of an amount with an optional currency code.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Balance(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currencyCode") val currencyCode: String?
) {
    companion object {
        /**
         * Marker value; Double.MIN_VALUE is the smallest positive double, not a negative number.
         */
        val NOT_AVAILABLE = Balance(Double.MIN_VALUE, null)
    }
}
