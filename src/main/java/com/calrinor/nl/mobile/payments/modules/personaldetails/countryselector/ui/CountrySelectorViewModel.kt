/*
 * Loads the current country and the full country list for a country picker, exposes both as
 * LiveData Resources, and lets the user filter the list and pick a country. The constructor starts
 * both loads on the main dispatcher. The initial list and every search write the same countries
 * LiveData and share one job slot, so each new search cancels the one before it. The picked
 * country is kept apart in selectedCountry.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.country.Country2
import util.usecase.FindCurrentCountryUseCase
import util.usecase.GetAllCountriesUseCase
import util.usecase.SearchCountryUseCase
import util.dispatchers.DispatcherProvider
import util.reload.Resource
import util.reload.toResource

class CountrySelectorViewModel(
    private val currentCountryCode: String,
    private val findCurrentCountryUseCase: FindCurrentCountryUseCase,
    private val getAllCountriesUseCase: GetAllCountriesUseCase,
    private val searchCountryUseCase: SearchCountryUseCase
) : ViewModel() {

    private val mutableCurrentCountry = MutableLiveData<Resource<Country2>>()
    private val mutableCountries = MutableLiveData<Resource<List<Country2>>>()
    private val mutableSelectedCountry = MutableLiveData<Country2>()

    val currentCountry: LiveData<Resource<Country2>> = mutableCurrentCountry
    val countries: LiveData<Resource<List<Country2>>> = mutableCountries
    val selectedCountry: LiveData<Country2> = mutableSelectedCountry

    /**
     * Holds the running list load or search so that onSearch can cancel it; init sets it before
     * any search can run.
     */
    private var listJob: Job? = null

    init {
        initCurrentCountry()
        initList()
    }

    fun onSearch(query: CharSequence?) {
        listJob?.cancel()
        listJob = viewModelScope.launch(DispatcherProvider.main) {
            // A null query becomes an empty string, and other queries are trimmed, e.g. "  ne "
            // becomes "ne".
            val searchString = query?.toString()?.trim() ?: ""

            // initList also writes this LiveData, so the previous load or search is cancelled
            // before a new one starts.
            mutableCountries.value = searchCountryUseCase.execute(searchString).toResource()
        }
    }

    private fun initCurrentCountry() {
        viewModelScope.launch(DispatcherProvider.main) {
            // This job is not stored in listJob, so a search never cancels this lookup.
            mutableCurrentCountry.value = findCurrentCountryUseCase.execute(currentCountryCode).toResource()
        }
    }

    fun selectCountry(country: Country2) {
        // postValue allows calls from any thread and delivers the value on the main thread later;
        // quick repeated calls may deliver only the last country.
        mutableSelectedCountry.postValue(country)
    }

    private fun initList() {
        listJob = viewModelScope.launch(DispatcherProvider.main) {
            mutableCountries.value = getAllCountriesUseCase.execute().toResource()
        }
    }
}
