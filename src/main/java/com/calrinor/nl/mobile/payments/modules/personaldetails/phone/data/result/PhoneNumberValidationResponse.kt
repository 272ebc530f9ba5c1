/*
 * Moshi maps the JSON key phoneNumberValidationDetails to this response's single PhoneNumber
 * value.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.data.result

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.squareup.moshi.Json

data class PhoneNumberValidationResponse(
    @Json(name = "phoneNumberValidationDetails") val phoneNumberValidationDetails: PhoneNumber
)
