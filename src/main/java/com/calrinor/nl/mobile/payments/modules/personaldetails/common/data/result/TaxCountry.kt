/*
 * Holds a country's tax identification number with its validation flag and reason; unlike
 * PhoneNumber, it is not parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class TaxCountry(
    @Json(name = "country") val country: Country?,
    @Json(name = "taxIdentificationNumber") val taxIdentificationNumber: String?,
    @Json(name = "isValid") val isValid: Boolean?,
    @Json(name = "reason") val reason: Reason?
)
