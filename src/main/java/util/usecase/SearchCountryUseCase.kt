/*
 * Filters countries in the repository by a query string and converts each match into the display
 * model; the matching rules live entirely in the repository's filterList.
 */
package util.usecase

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import util.converter.Converter
import util.country.Country2
import util.countryselector.CountryRepository
import util.reload.Result
import util.reload.map

class SearchCountryUseCase(
    private val repository: CountryRepository,
    private val countryTransformer: Converter<CountryList.Country, Country2>,
) {
    /**
     * The query is passed through unchanged, with no trimming or case folding here.
     */
    suspend fun execute(query: String): Result<List<Country2>> {
        return repository.filterList(query).map { countries ->
            countries.map(countryTransformer::convert)
        }
    }
}
