/*
 * Moshi-mapped tax details of a person: tax countries, place of birth and a US-birth flag, all
 * nullable.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result

import com.squareup.moshi.Json

data class TaxData(
    @Json(name = "taxCountries")
    val taxCountries: List<TaxCountry>?,
    @Json(name = "placeOfBirth")
    val placeOfBirth: String?,
    @Json(name = "isBornInUSA")
    val isBornInUSA: Boolean?
)
