package util.mortgageoverview2

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent
import util.viewmodel.EventSource

class MortgageOverviewActions : EventSource<MortgageOverviewEvent> {
    private val events = SingleEvent<MortgageOverviewEvent>()

    override val eventSource: LiveData<MortgageOverviewEvent>
        get() = events

    fun openLoanPart(loanPartId: String, contractId: String) {
        // Assigning value is a LiveData setValue, so it must run on the main thread.
        events.value = MortgageOverviewEvent.OpenLoanPart(loanPartId, contractId)
    }

}
