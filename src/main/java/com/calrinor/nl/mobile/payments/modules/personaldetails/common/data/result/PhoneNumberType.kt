/*
 * Lists the kinds of phone number; the JSON names equal the constant names, and PhoneNumber
 * parcels them by constant name.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PhoneNumberType {
    @Json(name = "LANDLINE") LANDLINE,
    @Json(name = "MOBILE") MOBILE
}
