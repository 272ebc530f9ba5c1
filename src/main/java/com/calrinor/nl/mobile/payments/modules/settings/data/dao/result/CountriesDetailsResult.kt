/*
 * Moshi model for the countries response. Each Country carries a code, a name and aliases, plus
 * optional phone and tax details that are nested as classes inside it.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

/**
 * This class is for the result for the list of countries.
 */
data class CountriesDetailsResult(
    @Json(name = "countries")
    val countries: List<Country>
) : BaseAbnServerResult() {

    /**
     * aliases defaults to an empty list. phoneDetails and taxDetails are nullable, so callers must
     * handle countries that lack either one.
     */
    data class Country(
        @Json(name = "aliases")
        val aliases: List<String> = emptyList(),
        @Json(name = "countryCode")
        val countryCode: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "phoneDetails")
        val phoneDetails: PhoneDetails?,
        @Json(name = "taxDetails")
        val taxDetails: TaxDetails?
    ) {

        /**
         * Both fields are non-null, so a country with phone details always has a phoneCountryCode
         * string and a formats list, which may be empty.
         */
        data class PhoneDetails(
            @Json(name = "formats")
            val formats: List<String>,
            @Json(name = "phoneCountryCode")
            val phoneCountryCode: String
        )

        data class TaxDetails(
            @Json(name = "taxIdentification")
            val taxIdentification: TaxIdentification
        ) {

            /**
             * format is a non-null String even when applicable is false, so callers should check
             * applicable before they rely on format.
             */
            data class TaxIdentification(
                @Json(name = "applicable")
                val applicable: Boolean,
                @Json(name = "format")
                val format: String
            )
        }
    }
}
