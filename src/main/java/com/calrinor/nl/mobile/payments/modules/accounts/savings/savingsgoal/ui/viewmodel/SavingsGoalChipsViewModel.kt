/*
 * Turns taps on savings-goal suggestion chips into analytics calls and into events or state that
 * the screen observes through LiveData. onEvent sends a selected chip to selectChip, which tracks
 * it and then sets a LaunchCreateSavingsGoal event built from the navigator. A deselection goes to
 * checkChips: with no chips it launches goal creation with the clear-stack event, otherwise it
 * tracks a view and sets the suggestions state. The chip list is read once from the suggestions
 * provider when the view model is built.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.exhaustive
import util.extensions.lowerCased
import util.savingsgoal.action.SavingsGoalChipAction
import util.savingsgoal.navigation.SavingsGoalChipNavigator
import util.savingsui.LaunchEvent
import util.savingsui.SuggestionsState
import util.savingsusecase.SavingsGoalSuggestionsProvider

class SavingsGoalChipsViewModel(
    private val contract: Contract,
    private val router: SavingsGoalChipNavigator,
    private val tealiumAnalyticsManager: Analytics,
    private val suggestionChipsUseCase: SavingsGoalSuggestionsProvider
) : ViewModel() {
    /**
     * Both streams are written with value, not postValue, so onEvent must be called on the main
     * thread.
     */
    private val state = MutableLiveData<SuggestionsState>()
    private val events = MutableLiveData<LaunchEvent>()
    /**
     * Filled once at construction and never reassigned here, so indexOfChip and checkChips always
     * see the same list.
     */
    var chips: List<String> = suggestionChipsUseCase.getSuggestions()
        private set

    fun getState(): LiveData<SuggestionsState> {
        return state
    }

    fun getEvents(): LiveData<LaunchEvent> {
        return events
    }

    fun onEvent(event: SavingsGoalChipAction) {
        when (event) {
            is SavingsGoalChipAction.OnChipSelected -> selectChip(event.selectedChip)
            is SavingsGoalChipAction.OnCreateYourOwnGoalChipSelected -> selectChip(event.selectedChip, true)
            is SavingsGoalChipAction.OnChipDeselected -> checkChips()
        }.exhaustive
    }

    // Position is 1-based; -1 when the chip is not in the list.
    fun indexOfChip(chipText: String): Int {
        // Returns on the first match, so with duplicates the earliest position wins, e.g. chips
        // ["a","b","b"] and "b" give 2.
        chips.forEachIndexed { index, chip ->
            if (chip == chipText) return index + 1
        }
        return -1
    }

    private fun checkChips() {
        // With no suggestions there is nothing to show, so a deselection goes straight to goal
        // creation instead of to the suggestions view.
        if (chips.isEmpty()) {
            navigateToSearch()
        } else {
            trackChipsShown()
            showEmptyState()
        }
    }

    private fun navigateToSearch() {
        // Unlike selectChip, this sends no analytics and uses the clear-stack launch event, with
        // an empty chip text.
        events.value = LaunchEvent.LaunchCreateSavingsGoalAndClearStack(router.openSavingsGoalClearTop(contract, ""))
    }

    private fun showEmptyState() {
        state.value = SuggestionsState.ShowSuggestions
    }

    private fun selectChip(chipText: String, isCreateYourOwn: Boolean = false) {
        // The create-your-own chip also navigates with its own text; only the analytics differ.
        trackChipSelection(chipText, isCreateYourOwn)
        events.value = LaunchEvent.LaunchCreateSavingsGoal(router.openSavingsGoalWithChip(contract, chipText))
    }

    private fun trackChipsShown() = tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsSuggestionsViewEvent())
    private fun trackChipSelection(chipText: String, isCreateYourOwn: Boolean) {
        // The personalised event carries no label; only ordinary chips send their text as a label.
        if (isCreateYourOwn) tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsSuggestionsPersonalisedEvent())
        else {
            val label = normalizeChipText(chipText)
            val eventWithLabel = AnalyticsEventFactory.withLabel(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsSuggestionsEvent(), label)
            tealiumAnalyticsManager.trackScreenAction(eventWithLabel)
        }
    }

    /**
     * Each whitespace character becomes one underscore before lowerCased runs, so "New Car"
     * becomes "New_Car" first and "a  b" gives two underscores.
     */
    private fun normalizeChipText(chipText: String) = chipText.replace(Regex("\\s"), "_").lowerCased()
}
