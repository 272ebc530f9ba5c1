/*
 * Turns contract lifecycle events into RefreshEffect values on uiState, one effect per event, for
 * observers to refresh lists or the contract.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.actions.RefreshEffect
import util.event.Event
import util.event2.ContractEvent

class MutationsOverviewStateViewModel : ViewModel() {

    private val mutableUiState = MutableLiveData<RefreshEffect>()
    val uiState: LiveData<RefreshEffect>
        get() = mutableUiState

    fun onEvent(event: ContractEvent) {
        // RetryContract posts RefreshLists with three separate Event(true) values. The other
        // events map one-to-one, and only OnRefreshContract carries data: the event's contract
        // wrapped in an Event.
        when (event) {
            is ContractEvent.RetryContract ->
                mutableUiState.value =
                    RefreshEffect.RefreshLists(
                        Event(true),
                        Event(true),
                        Event(true),
                    )
            is ContractEvent.ContractDismissed ->
                mutableUiState.value = RefreshEffect.RefreshPending
            is ContractEvent.OnRefreshContract ->
                mutableUiState.value = RefreshEffect.RefreshContract(Event(event.contract))
            is ContractEvent.ContractLoadStarted ->
                mutableUiState.value = RefreshEffect.RefreshScheduled
        }
    }
}
