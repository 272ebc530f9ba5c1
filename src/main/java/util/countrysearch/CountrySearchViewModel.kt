/*
 * Loads the countries once, keeps the raw list, and pushes localized display lists into the
 * inherited state. loadData drives the first fetch. search then filters the kept list, so it only
 * has an effect after a successful load. A failed fetch shows as ShowError.
 */
package util.countrysearch

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.BaseSearchViewModel
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.country2.CountryUtils
import util.searchtracking2.Tracker
import util.extensions.doNothing
import util.extensions.exhaustive
import util.locale.LocaleSettings
import util.reload.Result

class CountrySearchViewModel(
    selectedCountries: MutableList<SearchCountryItem>,
    private val countriesUseCases: LocalCountriesUseCases,
    tracker: Tracker,
    private val languageManager: LocaleSettings,
) : BaseSearchViewModel(selectedCountries) {

    /**
     * Raw countries from the last successful load. This is null until then, and while it is null
     * search does nothing.
     */
    private var countries: List<CountryList.Country>? = null

    init {
        tracker.trackScreenShown()
    }

    fun subscribe() = doNothing()

    fun unsubscribe() = doNothing()

    override fun select(searchable: SearchCountryItem) {

        // Only a single country can be selected at a time
        selectedItems.clear()
        super.select(searchable)
    }

    fun loadData() {
        // Resets state to Idle before the fetch, which replaces any earlier list or error value.
        state.value = SearchState.Idle

        viewModelScope.launch {
            when(val result = countriesUseCases.getCountriesList()) {
                is Result.Success -> onCountriesLoaded(result.value)
                is Result.Failure -> onError(result.error)
            }.exhaustive
        }
    }

    private fun onError(error: ServerDataException) {
        state.value = SearchState.ShowError(error)
    }

    private fun onCountriesLoaded(list: CountryList) {
        // The unprocessed list is kept for search, while the second use-case call below builds the
        // list that is shown now.
        countries = list.countries
        viewModelScope.launch {
            val sorted = countriesUseCases.getCountriesList(list, languageManager)
            val countryDomain = CountryUtils.asCountryDomain(sorted)
            state.value = SearchState.ShowList(countryDomain)
        }
    }

    /**
     * A null query is ignored, but an empty string is still passed to getFilteredList.
     */
    fun search(s: String?) {
        val query = s ?: return
        viewModelScope.launch {
            // A query made before loading finishes is dropped. It is not replayed once the
            // countries arrive.
            val list = countries ?: return@launch
            val filtered = countriesUseCases.getFilteredList(list, query, languageManager)
            // Both the loaded path and the filtered path convert through
            // CountryUtils.asCountryDomain before the list reaches ShowList.
            val countryDomain = CountryUtils.asCountryDomain(filtered)
            state.value = SearchState.ShowList(countryDomain)
        }
    }

    fun isSearchEnabled(): Boolean {
        return true
    }

}
