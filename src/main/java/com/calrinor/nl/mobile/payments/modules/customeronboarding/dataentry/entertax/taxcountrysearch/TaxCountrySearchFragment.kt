/*
 * Shows a searchable country list and returns the chosen countries to the hosting activity. The
 * fragment stays a thin view: the injected CountrySearchViewModel holds the data, the query and
 * the selection, and the adapter asks it through the listener callbacks whether a row is selected
 * or selectable. Each view state replaces the adapter's list, and Done or Cancel close the
 * activity with or without a result.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CountryList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryListAdapter
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.extensions.exhaustive

/**
 * Fragment which hosts components needed for Tax Search functionality. List of countries as well as cancel/done buttons
 * to handle the passing of selected countries back to calling fragment.
 */
class TaxCountrySearchFragment : ContentStateFragment(),
    View.OnClickListener,
    SearchView.OnQueryTextListener,
    CountryListAdapter.CountryListSelectionListener {

    private lateinit var viewAdapter: CountryListAdapter

    /**
     * Resolved lazily by Koin with the hosting activity as a parameter, so it must not be touched
     * before the fragment is attached; the first access is in onViewCreated.
     */
    private val viewModel: CountrySearchViewModel by inject(parameters = { parametersOf(requireActivity()) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state is restored first, then the view model is seeded from the arguments built by
        // ArgumentsFactory, before any view is wired.
        savedInstanceState?.let {
            restoreState(it)
        }

        viewModel.restoreState(arguments)

        val viewManager = LinearLayoutManager(context)
        viewAdapter = CountryListAdapter(this)

        requireView().findViewById<RecyclerView>(ViewIds.countryList).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        requireView().findViewById<SearchView>(ViewIds.searchView).setOnQueryTextListener(this)

        requireView().findViewById<TextView>(ViewIds.cancelButton).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.doneButton).setOnClickListener(this)

        // The observer is registered before loadData starts loading, so the states it produces
        // drive the list.
        observeViewState()

        viewModel.loadData()
    }

    private fun observeViewState() {
        // A full list and a search result both replace the adapter's contents; the view model
        // decides which one applies.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is CountrySearchViewState.Countries -> showCountries(it.uiModel.countries(requireActivity()))
                is CountrySearchViewState.Search -> showFilteredCountries(it.searchUiModel.countries(requireActivity()))
                // Loading and Initial leave the list as it is.
                CountrySearchViewState.Loading -> Unit
                is CountrySearchViewState.Initial -> Unit
            }.exhaustive
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.cancelButton -> onCancel()
            ViewIds.doneButton -> submitSelection()
        }
    }

    // OnQueryText listeners
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks the submit as handled, so SearchView skips its default action;
        // filtering already happens as the text changes.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Pass to ViewModel to apply search query
        viewModel.onSearchQueryChanged(newText)
        return true
    }

    override fun isSelected(country: CountryList.Country): Boolean {
        return viewModel.isSelected(country)
    }

    /**
     * Redraws every row, because isSelected and isSelectable are asked per row and one change can
     * alter isSelectable for all rows.
     */
    override fun onSelectionChanged() {
        viewAdapter.notifyDataSetChanged()
    }

    override fun isSelectable(): Boolean {
        return viewModel.isSelectable()
    }

    override fun deselectCountry(country: CountryList.Country) {
        viewModel.deselectCountry(country)
    }

    override fun selectCountry(country: CountryList.Country) {
        viewModel.selectCountry(country)
    }

    override fun onResumed() {
        viewModel.trackSearchShown()
    }

    private fun showCountries(countries: List<CountryList.Country>) {
        viewAdapter.setCountries(countries)
    }

    private fun showFilteredCountries(countries: List<CountryList.Country>) {
        viewAdapter.setCountries(countries)
    }

    /**
     * The list is copied into an ArrayList because putParcelableArrayList accepts only that type;
     * the caller finds it under "selectedCountries" inside the "bundle" extra, with RESULT_OK. A
     * detached fragment returns nothing here.
     */
    private fun submitSelection() {
        // Hide keyboard
        hideKeyboard()

        // Pass back results
        val list = ArrayList(viewModel.getTaxCountries())

        val intent = Intent()
        val b = Bundle()
        b.putParcelableArrayList("selectedCountries", list)
        intent.putExtra("bundle", b)

        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Finishes without setting a result, so the launching activity receives the default
     * RESULT_CANCELED and no countries.
     */
    fun onCancel() {
        // Hide keyboard
        hideKeyboard()

        // Return
        requireActivity().finish()
    }

    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun getLayoutId(): Int = R.layout.cob_data_entry_tax_search_country_fragment


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
        Factory class to create arguments bundle to be supplied to the fragment
     */
    companion object ArgumentsFactory {

        /**
         * Builds the bundle that the activity's createIntent nests as an extra and that
         * onViewCreated hands to the view model's restoreState.
         */
        fun createArguments(onboardingDataDomain: OnboardingDataDomain): Bundle {
            val args = Bundle()
            args.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)

            return args
        }
    }
}
