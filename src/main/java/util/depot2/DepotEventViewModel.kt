/*
 * Maps each DepotEvent to its DepotState, RetryEvent to RetryState and ContinueEvent to
 * ContinueState, and sets it on the data returned by getEvents. It sets the value directly, so
 * handleEvent must be called on the main thread.
 */
package util.depot2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.extensions.exhaustive
import util.livedata.SingleEvent

class DepotEventViewModel : ViewModel() {
    private val events = SingleEvent<DepotState>()

    fun getEvents(): LiveData<DepotState> = events

    fun handleEvent(event: DepotEvent) {
        when (event) {
            DepotEvent.RetryEvent -> { events.value = DepotState.RetryState }
            DepotEvent.ContinueEvent -> { events.value = DepotState.ContinueState }
        }.exhaustive
    }
}
