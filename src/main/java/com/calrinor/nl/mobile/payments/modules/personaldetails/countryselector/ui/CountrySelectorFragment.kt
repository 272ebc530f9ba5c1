/*
 * Shows a searchable country list above the current country, and reports the user's choice through
 * a navigator shared with the host activity. The view model is built with the current country code
 * read from the fragment arguments. It exposes the current country, the country list and the
 * selected country as LiveData, observed against the view lifecycle. Search text is debounced
 * through a Handler before it reaches the view model. A selection or a toolbar navigation tap
 * becomes a navigator route, which the activity turns into its result.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import util.country.Country2
import util.extensions.doNothing
import util.extensions.hide
import util.extensions.showIf
import util.reload.Resource
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CountrySelectorFragment : Fragment() {

    /**
     * Created on first access with the current country code as its Koin parameter, so the
     * arguments must already be set by then.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CountrySelectorViewModel::class, null) {
            org.koin.core.parameter.parametersOf(currentCountryCode)
        }
    }

    /**
     * Shared with the host activity, which observes the routes sent to it.
     */
    private val navigator by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(CountrySelectorNavigator::class, null, null)
    }

    private val handler = Handler()

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CountrySelectorAdapter(viewModel)
    }

    /**
     * Falls back to an empty string when the argument is missing or null, and requireArguments
     * throws if the fragment has no arguments at all.
     */
    private val currentCountryCode: String
        get() = requireArguments().getString(CountrySelectorActivity.KEY_CURRENT_COUNTRY_CODE, "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_country_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupToolbar()
        setupSearchView()

        viewModel.currentCountry.observe(
            viewLifecycleOwner,
            Observer { showCurrentCountry(it) }
        )
        viewModel.countries.observe(
            viewLifecycleOwner,
            Observer { showCountryList(it) }
        )
        viewModel.selectedCountry.observe(
            viewLifecycleOwner,
            Observer { selectCountry(it) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending debounced search, so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireView().context)
            adapter = this@CountrySelectorFragment.adapter
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                navigator.navigate(CountrySelectorNavigator.Route.Dismiss)
            }
        }
    }

    private fun setupSearchView() {
        requireView().findViewById<SearchView>(R.id.search_view).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    /*
                     * Debounce removes all calls that happen within a specified delay to only run the
                     * latest call.
                     */
                    handler.removeCallbacksAndMessages(null)
                    // Typing "ne" and then "net" within 250 ms cancels the first post, so only
                    // onSearch("net") runs, 250 ms after the last keystroke.
                    val message = Runnable { viewModel.onSearch(newText) }
                    handler.postDelayed(message, 250)
                    return true
                }

                // Cancels a pending debounced search and searches right away, so the same query is
                // not sent twice.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    handler.removeCallbacksAndMessages(null)
                    viewModel.onSearch(query)
                    return true
                }
            })
        }
    }

    /**
     * Any state other than success hides the current-country block. Success requires non-null data
     * or throws.
     */
    private fun showCurrentCountry(resource: Resource<Country2>) {
        when (resource) {
            is Resource.Success -> showCurrentCountryInfo(requireNotNull(resource.data))
            else -> {
                requireView().findViewById<View>(R.id.container_current_country).hide()
            }
        }
    }

    /**
     * States other than success leave the adapter's previous list on screen.
     */
    private fun showCountryList(resource: Resource<List<Country2>>) {
        when (resource) {
            is Resource.Success -> {
                adapter.submitList(requireNotNull(resource.data))
            }
            else -> doNothing()
        }
    }

    /**
     * The host activity receives this route and finishes with the country as its result.
     */
    private fun selectCountry(country: Country2) {
        navigator.navigate(CountrySelectorNavigator.Route.Selection(country))
    }

    private fun showCurrentCountryInfo(currentCountry: Country2) {
        requireView().findViewById<TextView>(R.id.txt_current_country_name).text = currentCountry.countryName
        requireView().findViewById<TextView>(R.id.txt_current_phone_code).text = currentCountry.phoneCode
        requireView().findViewById<TextView>(R.id.txt_current_country_flag).text = currentCountry.flag
    }

    companion object {
    }
}
