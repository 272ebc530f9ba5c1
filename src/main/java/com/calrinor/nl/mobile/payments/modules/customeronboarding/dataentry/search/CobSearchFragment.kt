/*
 * Shows a searchable country list, lets the user pick items and returns the picks to the calling
 * activity. When the view is created, it takes the onboarding scope's flow and builds
 * CountrySearchViewModel from it with the preselected items from its arguments. It gets
 * SearchAdapter from the same scope. State changes from the view model switch ContentStateView
 * between loading, error and list, and query text changes go to the view model's search. Clicks
 * and long clicks change the selection. Done or an item click ends the activity with RESULT_OK and
 * the chosen items, and cancel ends it with RESULT_CANCELED.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search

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
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.BaseSearchViewModel.SearchState
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.eldevex.framework.error.exception.ServerDataException
import util.countrysearch.CountrySearchViewModel
import util.extensions.exhaustive
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.scope.getViewModel
import util.onboardingscope.OnboardingScopeManager
import util.search2.SearchAdapter
import util.search2.SearchListener

class CobSearchFragment : ContentStateFragment(), SearchView.OnQueryTextListener, SearchListener {

    lateinit var currentScope: Scope

    private lateinit var viewModel: CountrySearchViewModel

    private lateinit var viewAdapter: SearchAdapter<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model and the adapter below are both resolved from this scope, so it must be
        // set first.
        currentScope = getKoin()._scopeRegistry.rootScope
            .get<OnboardingScopeManager>(OnboardingScopeManager::class, null, null).flow

        // Reads the array written by createArguments. A missing key throws
        // IllegalArgumentException instead of starting with an empty selection.
        val selectedItems = requireNotNull(requireArguments().getParcelableArray("selected_search_data")).toMutableList()

        viewModel = currentScope.getViewModel(this, CountrySearchViewModel::class, null) {
            parametersOf(selectedItems)
        }

        viewAdapter = currentScope.get<SearchAdapter<*>>()

        // Order matters: the adapter is attached and listeners are set before observing, and
        // loading starts last so its states reach a ready view.
        setupRecyclerView()
        setupListeners()
        observeState()
        viewModel.loadData()
    }

    override fun getLayoutId(): Int = R.layout.cob_data_entry_search_fragment

    override fun retainOnConfigChange() = false

    private fun setupListeners() {

        (requireView().findViewById<View>(R.id.cob_data_entry_search_view) as SearchView).setOnQueryTextListener(this)

        (requireView().findViewById<View>(R.id.cob_data_entry_search_cancel_button) as TextView).setOnClickListener {
            viewModel.subscribe()

            finishCancelled()
        }

        (requireView().findViewById<View>(R.id.cob_data_entry_search_done_button) as TextView).setOnClickListener {
            viewModel.unsubscribe()

            finishWithResult()
        }

        (requireView().findViewById<View>(R.id.content_state_view) as ContentStateView).setListener(
            object : ContentStateListener {
                override fun onRetry() {
                    viewModel.loadData()
                }
            }
        )

        // Selecting an item already finishes the search, so the done button is not needed
        if (viewModel.isSearchEnabled()) {
            (requireView().findViewById<View>(R.id.cob_data_entry_search_done_button) as TextView).visibility = View.GONE
        }

    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)

        viewAdapter.setListener(this)
        (requireView().findViewById<View>(R.id.cob_data_entry_search_recycler_view) as RecyclerView).apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = viewAdapter
        }
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. Calling
        // exhaustive on the when makes it an expression, so a new SearchState subtype fails to
        // compile until it is handled here.
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                when (state) {
                    is SearchState.ShowList -> showItems(state.searchableList)
                    is SearchState.ShowError -> showError(state.exception)
                    is SearchState.Idle -> (requireView().findViewById<View>(R.id.content_state_view) as ContentStateView).showLoading(null, null, null)
                }.exhaustive
            }
        )
    }

    private fun showError(exception: ServerDataException) {
        val errorData = ErrorData(activity, exception)
        (requireView().findViewById<View>(R.id.content_state_view) as ContentStateView).showError(
            errorData.title,
            errorData.message,
            R.raw.feedback_alert,
            null,
            context?.getString(R.string.core_button_retry)
        )
    }

    /**
     * reset clears a loading or error view before the adapter receives the new list.
     */
    private fun showItems(items: List<SearchCountryItem>) {
        (requireView().findViewById<View>(R.id.content_state_view) as ContentStateView).reset()
        viewAdapter.setItems(items)
    }

    /**
     * The adapter asks this for each item, so row state follows the view model's selection list.
     */
    override fun isSelectable(searchable: SearchCountryItem): Boolean = viewModel.isSelected(searchable)

    override fun onItemClicked(searchable: SearchCountryItem) {
        viewModel.select(searchable)

        // When isSearchEnabled is true, one click ends the screen and returns the selection,
        // including this item.
        if (viewModel.isSearchEnabled()) {
            finishWithResult()
        }
    }

    /**
     * A long click removes the item, and an item that is not in the list leaves it unchanged.
     */
    override fun onItemLongClicked(searchable: SearchCountryItem) = viewModel.deselect(searchable)

    /**
     * Rebinds every row so each one checks isSelectable again.
     */
    override fun onSelectionCleared() = viewAdapter.notifyDataSetChanged()

    private fun finishWithResult() {
        hideKeyboard()

        // Copies into an ArrayList because putParcelableArrayList needs one, so later changes to
        // the view model's list do not reach the result.
        val selectedItems = ArrayList(viewModel.selectedItems)

        val data = Intent()
        data.putExtras(
            Bundle().apply {
                putParcelableArrayList("intent_result", selectedItems)
            }
        )

        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    private fun finishCancelled() {
        hideKeyboard()

        activity?.setResult(Activity.RESULT_CANCELED)

        requireActivity().finish()
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Submitting does nothing more, since filtering already runs on each text change. Returning
     * true marks the event handled.
     */
    override fun onQueryTextSubmit(query: String?) = true

    override fun onQueryTextChange(newText: String?): Boolean {
        viewModel.search(newText)
        return true
    }

    companion object {
        fun newInstance(arguments: Bundle?) = CobSearchFragment().apply {
            this.arguments = arguments
        }

        fun createArguments(
            searchableData: List<SearchCountryItem>
        ) = Bundle().apply {
            // For example, two items become a Parcelable array of length two under the key that
            // onViewCreated reads. Passed as the activity's navigation_payload, this bundle
            // becomes the fragment's arguments.
            putParcelableArray("selected_search_data", searchableData.toTypedArray())
        }
    }
}
