package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api

import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

/**
 * Property which is being provided as security for a loan and which is owned by the borrower.
 */
data class CollateralObject(
        @Json(name = "streetName") var streetName: String?,
        @Json(name = "houseNumber") var houseNumber: String,
        @Json(name = "houseNumberSuffix") var houseNumberSuffix: String?,
        @Json(name = "postalCode") var postalCode: String?,
        @Json(name = "city") var city: String?,
        @Json(name = "country") var country: String,
        @Json(name = "marketValue") var marketValue: AmountObject? = null
) : ValidatedObjectKt()
