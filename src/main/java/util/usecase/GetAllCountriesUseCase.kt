/*
 * Loads the repository's full country list and converts each record, in list order, into the
 * display model using the injected transformer inside Result.map.
 */
package util.usecase

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import util.converter.Converter
import util.country.Country2
import util.countryselector.CountryRepository
import util.reload.Result
import util.reload.map

class GetAllCountriesUseCase(
    private val repository: CountryRepository,
    private val countryTransformer: Converter<CountryList.Country, Country2>,
) {
    /**
     * An empty repository list yields an empty converted list.
     */
    suspend fun execute(): Result<List<Country2>> {
        val result: Result<List<CountryList.Country>> = repository.getList()
        return result.map { countryList ->
            countryList.map(countryTransformer::convert)
        }
    }
}
