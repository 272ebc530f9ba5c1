/*
 * Pairs an official address with a preferred address from JSON; each field is nullable, so absent
 * keys decode as null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class Addresses(
    @Json(name = "officialAddress") val officialAddress: Address?,
    @Json(name = "preferredAddress") val preferredAddress: Address?,
    @Json(name = "hasSamePreferredAddress") val hasSamePreferredAddress: Boolean?
)
