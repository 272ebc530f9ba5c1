/*
 * Parses the API's list of countries, each with ISO codes, a name, phone details and optional tax
 * details.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

data class CountryList(
    @Json(name = "countries") val countries: List<Country>
) : ApiResult {

    /**
     * taxDetails is the only nullable field, and countryName defaults to an empty string when
     * nothing sets it.
     */
    data class Country(
        @Json(name = "isoCountryCode") val isoCountryCode: String,
        @Json(name = "iso2CountryCode") val iso2CountryCode: String,
        @Json(name = "name") val name: String,
        @Json(name = "isSupportedByMitek") val isSupportedByMitek: Boolean,
        @Json(name = "phoneDetails") val phoneDetails: PhoneDetails,
        @Json(name = "taxDetails") val taxDetails: TaxDetails?,
        val countryName: String = ""
    )

}
