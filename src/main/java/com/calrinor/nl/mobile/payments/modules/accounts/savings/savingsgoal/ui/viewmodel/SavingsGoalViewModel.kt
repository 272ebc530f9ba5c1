/*
 * Drives the screen shown for a finished savings goal: onEvent maps each of three actions to
 * either a UI state or a navigation event, and sends one analytics call for each. Dismiss sets a
 * state holding a SavingsTargetFormatter built from the given target. Confirm and help wrap the
 * navigator's result in Event and publish it on a separate navigation stream, so the view observes
 * both LiveData.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.event.Event
import util.savingsgoal.action.SavingsGoalSimpleAction
import util.savingsgoal.navigation.SavingsGoalNavigator
import util.savingsgoal.presentation.SavingsTargetFormatter
import util.savingsui.NavigationEvent
import util.savingsui.SavingsGoalEvent

class SavingsGoalViewModel(
    private val contract: Contract,
    val savingTarget: MutationAmountInfo,
    private val router: SavingsGoalNavigator,
    private val tealiumAnalyticsManager: Analytics
) : ViewModel() {
    /**
     * Written with value, not postValue, so onEvent must run on the main thread.
     */
    private val targetState = MutableLiveData<SavingsGoalEvent>()
    private val navigation = MutableLiveData<NavigationEvent>()

    fun getTargetState(): LiveData<SavingsGoalEvent> {
        return targetState
    }

    fun getNavigation(): LiveData<NavigationEvent> {
        return navigation
    }

    fun onEvent(event: SavingsGoalSimpleAction) {
        when (event) {
            // Dismiss does not navigate: it fills in the completion UI again and records a screen
            // view rather than an action.
            SavingsGoalSimpleAction.OnDismissClicked -> {
                targetState.value = SavingsGoalEvent.PopulateSavingsGoalCompleteUI(SavingsTargetFormatter(savingTarget))
                trackCreateTapped()
            }
            SavingsGoalSimpleAction.OnConfirmClicked -> {
                navigateToDetails()
            }
            SavingsGoalSimpleAction.OnHelpClicked -> {
                navigateToOverview()
            }
        }
    }

    private fun navigateToDetails() {
        trackDetailsTapped()
        // Tracking happens before the event is set, and the current target is passed on to
        // openCreateSavingsGoal.
        navigation.value = NavigationEvent.NavigateToEditSavingGoal(Event(router.openCreateSavingsGoal(contract, savingTarget)))
    }

    private fun navigateToOverview() {
        trackOverviewTapped()
        // Help opens payment input for the contract and is tracked as a transfer action.
        navigation.value = NavigationEvent.NavigateToTransfer(Event(router.openPaymentInput(contract)))
    }

    private fun trackCreateTapped() = tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsTargetsCompleteViewEvent())
    private fun trackDetailsTapped() = tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCompleteEditEvent())
    private fun trackOverviewTapped() = tealiumAnalyticsManager.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCompleteTransferEvent())
}
