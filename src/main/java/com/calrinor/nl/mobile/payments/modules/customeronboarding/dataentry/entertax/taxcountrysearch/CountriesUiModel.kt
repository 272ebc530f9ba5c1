/*
 * Builds the full country list shown before any search. A country is kept only if its ISO code
 * resolves for the app locale, is renamed for that locale's language, and the result is sorted by
 * the new name.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList.Country
import util.country2.CountryUtils
import util.country2.withDisplayCountryName

internal class CountriesUiModel internal constructor(
    private val countriesList: CountryList
) {

    fun countries(context: Context): List<Country> {
        // Names come from the first configured locale, and each call rebuilds them, so a language
        // change shows up on the next call.
        val appLocale = context.resources.configuration.locales[0]
        val isoCountryLocaleMap = CountryUtils.buildIsoCountryLocaleMap(appLocale)
        return countriesList.countries
            .asSequence()
            .filter { CountryUtils.getCountryCode(it.isoCountryCode, isoCountryLocaleMap) != null }
            .map { it.withDisplayCountryName(appLocale.language, isoCountryLocaleMap) }
            .sortedBy { it.countryName }
            .toList()
    }
}
