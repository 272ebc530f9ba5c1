/*
 * Groups phone numbers into a landline list and a mobile list, either of which may be null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class PhoneNumbers(
    @Json(name = "landLinePhoneNumbers") val landLinePhoneNumbers: List<PhoneNumber>?,
    @Json(name = "mobilePhoneNumbers") val mobilePhoneNumbers: List<PhoneNumber>?
)
