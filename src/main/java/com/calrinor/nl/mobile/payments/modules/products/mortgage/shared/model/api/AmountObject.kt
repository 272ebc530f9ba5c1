package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/**
 * Amount object with an amount and currency.
 */
data class AmountObject(
        @Json(name = "amount") val amount: String,
        @Json(name = "currencyCode") val currencyCode: String) : ValidatedObjectKt()
