/*
 * Turns screen events into states. A close event sets a finished state on a single-event holder,
 * and the fragment observes that holder and finishes its activity.
 */
package com.calrinor.nl.mobile.payments.modules.pim.settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.livedata.SingleEvent

internal class PimDebitCardSettingsViewModel(
    private val paymentInstrumentId: String
) : ViewModel() {

    private val _state = SingleEvent<PimDebitCardSettingsState>()
    val state: LiveData<PimDebitCardSettingsState> get() = _state

    fun onEvent(event: PimDebitCardSettingsNavigationEvent) {
        when (event) {
            PimDebitCardSettingsNavigationEvent.Close -> emitFinished()
        }
    }

    private fun emitFinished() {
        _state.value = PimDebitCardSettingsState.Finished
    }
}
