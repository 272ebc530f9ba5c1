/*
 * Maps phone details from JSON via Moshi, keeping only a nullable country code.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class PhoneDetails(
    @Json(name = "phoneCountryCode") val phoneCountryCode: String?,
)
