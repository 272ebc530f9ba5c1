/*
 * Request body with a postal code and house number, serialized by Moshi under matching JSON keys.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request

import com.squareup.moshi.Json

data class AddressRequest(
    @Json(name = "zipCode")
    val zipCode: String,
    @Json(name = "streetNumber")
    val streetNumber: String
)
