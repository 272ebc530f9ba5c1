/*
 * Holds one address as Moshi decodes it from JSON. Only _resourceType is non-null, and it tells
 * which AddressType the record is. Every other field is nullable, so a key missing from the JSON
 * leaves that field null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

/**
 * Country and Reason are decoded from nested JSON values, so Moshi must have adapters for those
 * types as well as for this class.
 */
data class Address(
    @Json(name = "_resourceType") val _resourceType: AddressType, // Required
    @Json(name = "city") val city: String?,
    @Json(name = "building") val building: String?,
    @Json(name = "country") val country: Country?,
    @Json(name = "deliveryServiceIndicator") val deliveryServiceIndicator: String?,
    @Json(name = "houseNumber") val houseNumber: String?,
    @Json(name = "postcode") val postcode: String?,
    @Json(name = "proximateTown") val proximateTown: String?,
    @Json(name = "region") val region: String?,
    @Json(name = "streetName") val streetName: String?,
    @Json(name = "supplementaryDPData") val supplementaryDPData: String?,
    @Json(name = "forTheAttentionOfName") val forTheAttentionOfName: String?,
    @Json(name = "careOfName") val careOfName: String?,
    @Json(name = "deliveryServiceNumber") val deliveryServiceNumber: String?,
    @Json(name = "formattedAddress") val formattedAddress: List<String>?,
    @Json(name = "isValid") val isValid: Boolean?,
    @Json(name = "reason") val reason: Reason?
)
