/*
 * Turns an AccountSelectionEvent into an AccountSelectionState that observers of state receive.
 */
package util.accountswitcher.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import util.accountswitcher.event.AccountSelectionEvent
import util.event.Event
import util.accountswitcher.state.AccountSelectionState

class SelectedAccountViewModel: ViewModel() {

    private val _state = MutableLiveData<AccountSelectionState>()
    val state: LiveData<AccountSelectionState> get() = _state

    fun handleEvent(event: AccountSelectionEvent) {
        when (event) {
            is AccountSelectionEvent.AccountSelected -> {
                // Each selection replaces the previous value with a new Event around the chosen
                // contract.
                _state.value = AccountSelectionState.AccountSelected(Event(event.contract))
            }
        }
    }
}
