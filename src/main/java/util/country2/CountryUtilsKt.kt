/*
 * Extension helpers on API Country objects for search filtering and for replacing the country name
 * with a localized display name.
 */
package util.country2

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList.Country
import java.util.Locale

/**
 * Matching is a case-insensitive substring test, so "ned" matches a name containing "Nederland".
 */
fun CountryList.Country.matchesByName(searchKeyWord: String) =
    this.countryName.contains(searchKeyWord, true) ||
            this.name.contains(searchKeyWord, true)

fun Country.matchesByNameOrPhoneNumber(searchKeyWord: String) =
    this.countryName.contains(searchKeyWord, true) ||
            this.name.contains(searchKeyWord, true) ||
            (this.phoneDetails.phoneCountryCode?.contains(searchKeyWord, true) ?:false)

/**
 * Returns a copy, leaving the receiver unchanged; with languageCode "nl" and isoCountryCode "DEU"
 * the name becomes "Duitsland".
 */
fun Country.withDisplayCountryName(languageCode: String, countryCodeMapping: HashMap<String, Locale>): Country {
    val countryCode = CountryUtils.getCountryCode(isoCountryCode, countryCodeMapping) ?: ""
    val locale = Locale(languageCode, countryCode)
    return copy(countryName = locale.getDisplayCountry(locale))
}
