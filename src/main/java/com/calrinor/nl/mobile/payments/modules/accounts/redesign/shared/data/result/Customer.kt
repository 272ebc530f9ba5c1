/*
 * Moshi model of a contract's customer; all three keys are required and non-null.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Customer(
    @Json(name = "appearanceType") val appearanceType: String,
    @Json(name = "interpayName") val interpayName: String,
    @Json(name = "bcNumber") val bcNumber: String
)
