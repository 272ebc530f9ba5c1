/*
 * View model behind the tax-country search. loadData fetches countries asynchronously and
 * publishes a Countries state, and each query publishes a Search state over the last loaded list.
 * Selections live in a mutable list matched by ISO code. restoreState rebuilds selections from a
 * parcelled OnboardingDataDomain, and getTaxCountries converts them back to CountryDomain entries.
 * The UI models only hold the CountryList; filtering and naming happen when the screen asks them
 * for countries.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList.Country
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.PhoneDetails
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.TaxDetails
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.TaxIdentification
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.PhoneCountryCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxEntry
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.TaxIdentification2
import kotlinx.coroutines.launch
import util.extensions.exhaustive
import util.reload.Result

internal class CountrySearchViewModelFactory(
    private val countriesUseCases: LocalCountriesUseCases,
    private val analyticsTracker: CountrySearchAnalyticsTracker2
) : ViewModel(), CountrySearchViewModel {

    private var onboardingDataDomain: OnboardingDataDomain? = null
    /**
     * Starts empty, so a search issued before a successful load yields an empty list.
     */
    private var countryList: CountryList = CountryList(emptyList())
    /**
     * Keeps selection order and may hold duplicates, because selectCountry appends without
     * checking. restoreState appends here too.
     */
    val selectedCountries = mutableListOf<Country>()
    private val state = MutableLiveData<CountrySearchViewState>()

    override val viewState: MutableLiveData<CountrySearchViewState>
        get() = state

    override fun loadData() {
        // Loading is published before the fetch starts. viewModelScope runs on the main thread,
        // which setting state.value requires.
        state.value = CountrySearchViewState.Loading
        viewModelScope.launch {
            when (val countries = countriesUseCases.getCountriesList()) {
                is Result.Success -> setCountries(countries.value)
                is Result.Failure -> onLoadFailed()
            }.exhaustive
        }
    }

    private fun setCountries(list: CountryList) {
        // Stored so onSearchQueryChanged can build search models over the same data.
        countryList = list
        state.value = CountrySearchViewState.Countries(CountriesUiModel(list))
    }

    private fun onLoadFailed() {
    }

    override fun onSearchQueryChanged(query: String?) {
        // A null query leaves the current state unchanged. Any other query replaces it with a
        // Search state over countryList.
        if (query != null) {
            state.value = CountrySearchViewState.Search(CountrySearchUiModel(countryList, query))
        }
    }

    override fun isSelected(country: Country): Boolean {
        return selectedCountries.any {
            // Compares ISO codes by content, so a freshly loaded Country matches a restored one
            // with the same code even though they are different objects.
            it.isoCountryCode.contentEquals(country.isoCountryCode)
        }
    }

    // true once four countries have been selected
    override fun isSelectable(): Boolean = if (selectedCountries.size >= 4) {
        true
    } else {
        false
    }

    override fun selectCountry(country: Country) {
        selectedCountries += country
    }

    override fun deselectCountry(country: Country) {
        if (country.isoCountryCode != "") {
            // Removes every entry with a matching code, so duplicates from repeated selectCountry
            // calls all go at once.
            selectedCountries.removeAll {
                it.isoCountryCode.contentEquals(country.isoCountryCode)
            }
        }
    }

    override fun trackSearchShown() {
        analyticsTracker.trackSearchShown()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A missing entry leaves onboardingDataDomain null, and nothing is restored.
            val countryList = savedInstanceState.getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN")
            onboardingDataDomain = countryList
            onboardingDataDomain?.let {
                addSelectedCountries(it)
            }
        }
    }

    /**
     * Restored selections are appended to any already present.
     */
    private fun addSelectedCountries(it: OnboardingDataDomain) {
        it.selectedCountries.forEach {
            val countryName = it?.tin
            val isoCountryCode = it?.reasonCode
            val iso2CountryCode = it?.country
            val exemption = it?.noTin
            val taxDetails = taxDetails(it)
            val isSupportedByMitek = isSupported(it)
            val phoneDetails = phoneDetails(it)
            // A Country is built only when tin, reasonCode, country and noTin are all non-null. It
            // takes its name from tin, its ISO code from reasonCode and iso2CountryCode from
            // country. A null list element fails this check through the safe calls and is skipped.
            if (countryName != null && isoCountryCode != null && iso2CountryCode != null && exemption != null) {
                selectedCountries.add(Country(isoCountryCode, iso2CountryCode, countryName,
                    isSupportedByMitek, phoneDetails, taxDetails))
            }
        }
    }

    private fun phoneDetails(it: CountryDomain?): PhoneDetails {
        // A null domain or exemption gives PhoneDetails holding null.
        return PhoneDetails(it?.exemption?.phoneCountryCode)
    }

    private fun taxDetails(it: CountryDomain?): TaxDetails {
        // Applicability defaults to false. It is replaced by taxEntry.applicable only when both
        // tinDetails and taxEntry exist. For example, null tinDetails gives
        // TaxIdentification(false).
        var taxIdentification = TaxIdentification(false)

        val taxDetails = it?.tinDetails
        val taxEntry = taxDetails?.taxEntry
        if (taxDetails != null && taxEntry != null) {
            taxIdentification = TaxIdentification(taxEntry.applicable)
        }
        return TaxDetails(taxIdentification)
    }


    override fun getTaxCountries(): List<CountryDomain> {
        val taxCountries = mutableListOf<CountryDomain>()
        selectedCountries.forEach { country ->
            val taxDetails = country.taxDetails
            // A null taxDetails or identification leaves the flag false. Otherwise isApplicable
            // carries over, so true in TaxIdentification becomes true in TaxIdentification2. The
            // second argument is fixed and does not come from the Country.
            val taxIdentification: TaxIdentification? = taxDetails?.taxIdentification

            var taxEntry = TaxEntry(TaxIdentification2(false, ""))
            if (taxIdentification != null) {
                taxEntry = TaxEntry(TaxIdentification2(taxIdentification.isApplicable, ""))
            }
            // The support flag comes from isSupported(Country), and output order follows
            // selectedCountries.
            val entry = CountryDomain(
                country.isoCountryCode,
                country.iso2CountryCode,
                country.countryName,
                isSupported(country),
                PhoneCountryCode(country.phoneDetails.phoneCountryCode),
                taxEntry
            )
            taxCountries.add(entry)
        }


        return taxCountries
    }
}
