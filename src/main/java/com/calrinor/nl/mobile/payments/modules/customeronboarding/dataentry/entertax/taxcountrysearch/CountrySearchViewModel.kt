/*
 * Contract between the tax-country search screen and its view model. The screen observes
 * viewState, starts loading and searching, and toggles selections. It also restores selections
 * from a saved Bundle and finally reads the chosen countries back as CountryDomain values.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList.Country
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain

internal interface CountrySearchViewModel {
    val viewState: MutableLiveData<CountrySearchViewState>

    fun isSelected(country: Country): Boolean
    fun restoreState(savedInstanceState: Bundle?)
    fun selectCountry(country: Country)
    fun deselectCountry(country: Country)
    fun onSearchQueryChanged(query: String?)
    fun isSelectable(): Boolean
    fun loadData()
    fun trackSearchShown()
    fun getTaxCountries(): List<CountryDomain>
}
