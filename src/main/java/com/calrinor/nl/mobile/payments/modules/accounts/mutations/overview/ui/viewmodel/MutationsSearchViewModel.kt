/*
 * Holds the state of the mutations search screen as one mutable SearchUiModel. It has text,
 * debit/credit, amount and date sub-models, which are changed in place as SearchEvents arrive.
 * After a change, publishState emits a PopulateUi effect, and when asked it first emits a one-shot
 * PerformSearch Event, so observers get the search request before the refreshed UI. Every track
 * call goes to the delegated SearchTracker, and chip selections go out on their own LiveData.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.AmountFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DateFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DebitCreditUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDateOptionsState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchUiModel
import util.actions.SearchEffect
import util.converter.Converter
import util.event2.SearchEvent
import util.extensions.exhaustive
import util.event.Event
import util.searchtracking.SearchTracker

/**
 * The track functions called below come from analyticsDelegate through Kotlin interface
 * delegation.
 */
class MutationsSearchViewModel(
    private val analyticsDelegate: SearchTracker,
    private val amountUiTransformer: Converter<String, String>,
    private val amountTransformer: Converter<String, Long>,
) : ViewModel(),
    SearchTracker by analyticsDelegate {

    //region Fields
    private var searchState: SearchUiModel = createSearchState()

    private val stateData = MutableLiveData<SearchEffect>()
    val stateLiveData: LiveData<SearchEffect> get() = stateData

    /**
     * Chips go out as Events of their own, apart from the search state, so each one is handled
     * only once.
     */
    private val chipData = MutableLiveData<Event<SearchFilterChip>>()
    val chipLiveData: LiveData<Event<SearchFilterChip>> get() = chipData

    //endregion Fields

    //region Event processing

    fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.ChipSelected -> selectChip(chip = event.chip)
            is SearchEvent.DebitCreditOptionSelected -> setDebitCredit(searchState = event.state)
            is SearchEvent.TextSearchPerformed -> updateSearchText(searchText = event.searchText)
            is SearchEvent.ClearTextSearch -> openSearch()
            is SearchEvent.AmountSearchPerformed -> applyAmountFilter(event.from, event.to)
            is SearchEvent.AmountValidated -> setAmountText(event.from, event.to)
            is SearchEvent.OpenAmountPicker -> clearDebitCredit()
            is SearchEvent.AmountDebitCreditSelected -> selectDebitCredit(event.state)
            is SearchEvent.DateOptionSelected -> selectDateOption(event.state)
            is SearchEvent.ClearChips -> resetFilters()
            is SearchEvent.ShowFilters -> resetAllFilters()
            is SearchEvent.ClearAllFilters -> clearDateRange()
            is SearchEvent.DateSelected -> setAmountRange(event.from, event.to)
            is SearchEvent.OpenDatePicker -> clearAmountRange()
            is SearchEvent.ApplyFilters -> trackDateFilterOpened()
        }.exhaustive
    }

    /**
     * Switches the date model to custom mode and also runs a search.
     */
    private fun clearDateRange() {
        trackDebitCreditOpened()
        searchState.dateUiModel.switchToCustom()
        publishState(true)
    }

    /**
     * Changes no state; it tracks and republishes the current state with a search.
     */
    private fun resetAllFilters() {
        trackAmountFilterOpened()
        publishState(true)
    }

    /**
     * Stores the picked bounds as the custom date range; the two values may be null. It refreshes
     * the UI without searching.
     */
    private fun setAmountRange(from: Long?, to: Long?) {
        searchState.dateUiModel.setCustomRange(from, to)
        publishState(false)
    }

    private fun clearAmountRange() {
        searchState.dateUiModel.clearCustomRange()
        publishState(false)
    }

    private fun clearDebitCredit() {
        searchState.amountUiModel.setAmountInputPending(pending = false)
        publishState(false)
    }

    /**
     * Drops every filter by building a fresh model, then searches with it.
     */
    private fun resetFilters() {
        trackSearchApplied()
        searchState = createSearchState()
        publishState(true)
    }

    private fun selectDateOption(state: SearchDateOptionsState) {
        // track analytics
        trackDateOptionSelected(state)

        // emit updated search state
        with(searchState) {
            // searchActive is cleared before publishing, so the search runs with the text field
            // closed.
            dateUiModel.setDateOption(state)
            searchActive = false
            publishState(true)
        }
    }

    /**
     * Selecting the state already held returns at once, with no tracking and no emission.
     */
    private fun selectDebitCredit(state: SearchDebitCreditState) {
        // prevent state duplication
        if (searchState.amountUiModel.debitCreditState == state) return

        // track analytics
        trackDebitCreditCleared(state)

        // emit updated search state
        searchState.amountUiModel.setDebitCreditState(state)
        publishState(false)
    }

    /**
     * The parameter shadows the field, so this.searchState refers to the model. Amounts are reset
     * for the new debit/credit state before the search runs.
     */
    private fun setDebitCredit(searchState: SearchDebitCreditState) {
        // track analytics
        trackDebitCreditSelected(searchState)

        // emit updated search state
        with(this.searchState) {
            debitCreditUiModel.setDebitCreditState(searchState)
            amountUiModel.resetAmountsForState(searchState)
            searchActive = false
            publishState(true)
        }
    }

    private fun updateSearchText(searchText: String) {
        // emit updated search state
        with(searchState) {
            this.searchText = searchText
            searchActive = false

            // Only a non-empty text is tracked, but the search runs for an empty text too.
            if (searchText.isNotEmpty())
                trackSearchReset()
            publishState(true)
        }
    }

    private fun openSearch() {
        searchState.searchActive = true
        publishState(true)
    }

    /**
     * For an invalid range the raw inputs are stored but not committed, and only PopulateUi is
     * sent. For a valid range with an amount, the amount model's debit/credit state is copied into
     * debitCreditUiModel before searching.
     */
    private fun applyAmountFilter(from: String?, to: String?) {
        with(searchState) {
            searchActive = false

            with(amountUiModel) {
                setAmounts(from, to)

                if (isAmountRangeValid()) {
                    commitInput()

                    if (hasAmount()) {
                        debitCreditUiModel.setDebitCreditState(debitCreditState)
                        trackSearchClosed()
                    } else {
                        trackSearchOpened()
                    }
                }

                publishState(isAmountRangeValid())
            }
        }
    }

    /**
     * Stores the typed inputs for display only; nothing is committed and no search runs.
     */
    private fun setAmountText(from: String?, to: String?) {
        searchState.amountUiModel.setAmountInputs(from, to)
        publishState(false)
    }

    /**
     * Copies the debit/credit state from debitCreditUiModel into the amount model, then emits the
     * chip; no state effect is published.
     */
    private fun selectChip(chip: SearchFilterChip) {
        // track analytics
        trackFilterChipSelected(chip)

        // update filter bar
        with(searchState) {
            amountUiModel.setDebitCreditState(debitCreditUiModel.debitCreditState)
            chipData.setValue(Event(chip))
        }
    }

    /**
     * Both calls use setValue, so this must run on the main thread; the PerformSearch Event is
     * sent before PopulateUi.
     */
    private fun publishState(shouldApply: Boolean) {

        if (shouldApply) {
            stateData.setValue(SearchEffect.PerformSearch(Event(searchState)))
        }

        stateData.setValue(SearchEffect.PopulateUi(searchState))
    }

    // endregion Event processing
    private fun createSearchState() = SearchUiModel(
        txtSearch = "",
        searchActive = false,
        debitCreditUiModel = DebitCreditUiModel(),
        amountUiModel = AmountFilterUiModel(
            amountUiTransformer = amountUiTransformer,
            amountTransformer = amountTransformer,
        ),
        dateUiModel = DateFilterUiModel()
    )
}
