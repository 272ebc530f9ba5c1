/*
 * Loads the country list and prepares it for display. The first getCountriesList loads the raw
 * list on the IO dispatcher and wraps the outcome in a Result. The second method and
 * getFilteredList work on a list already in memory on the computation dispatcher: they drop
 * countries whose ISO code is missing from a locale-based map, attach a localized display name and
 * sort by that name. getFilteredList also keeps only entries that match the search term by name or
 * phone number.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.eldevex.framework.error.exception.ServerDataException
import java.util.Locale
import kotlinx.coroutines.withContext
import util.country2.CountryUtils
import util.country2.matchesByNameOrPhoneNumber
import util.country2.withDisplayCountryName
import util.dispatchers.DispatcherProvider
import util.locale.LocaleSettings
import util.onboarding.CountryListLoader
import util.reload.Result

class LocalCountriesUseCases(
    private val countryRepo: CountryListLoader
) {

    /**
     * Only ServerDataException becomes a Failure; any other exception thrown by the loader reaches
     * the caller.
     */
    suspend fun getCountriesList(): Result<CountryList> = withContext(DispatcherProvider.io) {
        try {
            Result.Success(countryRepo.loadCountryList())
        } catch (e: ServerDataException) {
            Result.Failure(e)
        }
    }

    suspend fun getCountriesList(
        countryList: CountryList,
        languageManager: LocaleSettings
    ) = withContext(DispatcherProvider.computation) {
        val currentLocale: Locale = languageManager.locale
        // The map is built once per call and shared by the filter and map steps, so both use the
        // same locale.
        val isoLocaleMap = CountryUtils.buildIsoCountryLocaleMap(currentLocale)

        // Filtering before mapping skips building names for countries that are dropped. For
        // example, if three countries come in and one ISO code is not in the map, two come out,
        // ordered by their localized names.
        countryList.countries
            .asSequence()
            // countries whose ISO code is unknown for the current locale are skipped
            .filter { country ->
                CountryUtils.getCountryCode(country.isoCountryCode, isoLocaleMap) != null
            }
            .map { country ->
                country.withDisplayCountryName(
                    languageCode = languageManager.language.toCodeValue(),
                    countryCodeMapping = isoLocaleMap
                )
            }
            .sortedBy { it.countryName }
            .toList()
    }

    suspend fun getFilteredList(
        countries: List<CountryList.Country>,
        searchTerm: String,
        languageManager: LocaleSettings
    ) = withContext(DispatcherProvider.computation) {
        val currentLocale: Locale = languageManager.locale
        val isoLocaleMap = CountryUtils.buildIsoCountryLocaleMap(currentLocale)

        // The search filter runs after the mapping, so it works on the copies that carry the
        // localized display name.
        countries
            .asSequence()
            .filter { country ->
                CountryUtils.getCountryCode(country.isoCountryCode, isoLocaleMap) != null
            }
            .map { country ->
                country.withDisplayCountryName(
                    languageCode = languageManager.language.toCodeValue(),
                    countryCodeMapping = isoLocaleMap
                )
            }
            .filter { country ->
                country.matchesByNameOrPhoneNumber(searchTerm)
            }
            .sortedBy { it.countryName }
            .toList()
    }
}
