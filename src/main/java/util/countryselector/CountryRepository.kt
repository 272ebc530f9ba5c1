/*
 * Loads a country list through the delegate on first use and keeps the result. getList and
 * filterList both go through the delegate again, working from the kept list and the locale
 * settings. getCountryByCode searches the output of getList.
 */
package util.countryselector

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.eldevex.framework.error.exception.IceException
import util.locale.LocaleSettings
import util.extensions.equalsIgnoreCase
import util.reload.Result
import util.reload.flatMap
import util.reload.mapSuspend

class CountryRepository(
    private val delegateRepository: LocalCountriesUseCases,
    private val languageManager: LocaleSettings
) {

    /**
     * Null until the first call; after that it holds the last fetch, whether it succeeded or
     * failed.
     */
    private var cachedCountryList: Result<CountryList>? = null

    suspend fun getList(): Result<List<CountryList.Country>> {
        return getDataObject().mapSuspend {
            delegateRepository.getCountriesList(it, languageManager)
        }
    }

    /**
     * The delegate filters the raw countries of the kept list by label and locale, not the list
     * that getList returns.
     */
    suspend fun filterList(label: String): Result<List<CountryList.Country>> {
        return getDataObject().mapSuspend {
            delegateRepository.getFilteredList(it.countries, label, languageManager)
        }
    }

    /**
     * Searches the whole list, not a filtered one; if two entries share a code, the first one
     * wins.
     */
    suspend fun getCountryByCode(countryCode: String): Result<CountryList.Country> {
        return getList().flatMap {
            // Codes match ignoring case, so "nl" finds "NL"; no match is a CLIENT-type failure.
            it.firstOrNull { pi-> pi.iso2CountryCode equalsIgnoreCase countryCode }?.let { c -> Result.Success(c) } ?: Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT))
        }
    }

    // Only a successful result is reused; anything else is fetched again.
    private suspend fun getDataObject(): Result<CountryList> {
        return cachedCountryList.takeIf { it is Result.Success } ?: run {
            // Any result is stored before it is returned, but a failure is fetched again on the
            // next call because the check above skips it.
            cachedCountryList = delegateRepository.getCountriesList()
            cachedCountryList!!
        }
    }
}
