/*
 * Looks up a single country by its code through the repository and, via Result.map, converts the
 * found record into the display model with the injected transformer.
 */
package util.usecase

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import util.converter.Converter
import util.country.Country2
import util.countryselector.CountryRepository
import util.reload.Result
import util.reload.map

class FindCurrentCountryUseCase(
    private val repository: CountryRepository,
    private val countryTransformer: Converter<CountryList.Country, Country2>,
) {
    /**
     * Suspends while the repository lookup runs, so it must be called from a coroutine.
     */
    suspend fun execute(countryCode: String): Result<Country2> {
        val result: Result<CountryList.Country> = repository.getCountryByCode(countryCode)
        return result.map { country ->
            countryTransformer.convert(country)
        }
    }
}
