/*
 * Looks up a country's display name by its code. On first use it fetches the resident-country list
 * in the user's language and caches it on the instance. execute runs the lookup in an async child
 * of coroutineScope. coroutineScope returns only after its children finish, so the returned
 * Deferred is already complete.
 */
package util.addressupdate

import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.CountriesDetailsResult
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import util.addressrepo.AddressRepository
import util.extensions.exhaustive
import util.locale.LocaleSettings
import util.reload.Result

class GetCountryNameForCountryCodeUseCase(
    private val addressRepo: AddressRepository,
    private val languageManager: LocaleSettings
) {
    private var countries: List<CountriesDetailsResult.Country>? = null

    suspend fun execute(countryCode: String): Deferred<CountryName> {
        return coroutineScope {
            async {
                // A failed load leaves the cache null, so the next call retries. Meanwhile this
                // lookup yields a CountryName whose name is null.
                if (countries == null) {
                    loadCountriesList()
                }
                findCountryName(countryCode)
            }
        }
    }

    private suspend fun loadCountriesList() {
        val language: Language = languageManager.language
        var languageCode: String = language.codeValueForServiceCalls
        // Uppercasing with Locale.US keeps the result independent of device locale rules such as
        // the Turkish dotted i.
        languageCode = languageCode.uppercase(Locale.US)
        when (val response = addressRepo.getCountriesDetails(languageCode, ResidentCountryOnly)) {
            is Result.Success -> {
                countries = response.data.countries
            }
            is Result.Failure -> response.exception.printStackTrace()
        }.exhaustive
    }

    private fun findCountryName(countryCode: String): CountryName {
        val country: CountriesDetailsResult.Country? = countries?.firstOrNull { country -> country.countryCode == countryCode }
        return CountryName(country?.name)
    }

    class CountryName(val name: String?)

    companion object {
        private const val ResidentCountryOnly = "RESIDENT"
    }
}
