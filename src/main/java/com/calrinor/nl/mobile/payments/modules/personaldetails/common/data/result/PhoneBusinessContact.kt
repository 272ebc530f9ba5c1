package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Data class representing a phone business contact.
 *
 * @property _resourceType The type of business contact.
 * @property bcNumber The business contact number.
 * @property phoneNumbers The phone numbers associated with the business contact.
 */
data class PhoneBusinessContact(
    @Json(name = "_resourceType") val _resourceType: BusinessContactType,
    @Json(name = "bcNumber") val bcNumber: Int,
    @Json(name = "phoneNumbers") val phoneNumbers: PhoneNumbers,
)
