/*
 * Publishes overview actions as events: openLoanPart stores an OpenLoanPart event in eventData,
 * which callers observe read-only through events.
 */
package util.mortgageoverview2

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent
import util.viewmodel.EventSource

class MortgageOverviewActions : EventSource<MortgageOverviewEvent> {
    private val eventData = SingleEvent<MortgageOverviewEvent>()

    override val events: LiveData<MortgageOverviewEvent>
        get() = eventData

    fun openLoanPart(loanPartId: String, contractId: String) {
        eventData.value = MortgageOverviewEvent.OpenLoanPart(loanPartId, contractId)
    }

}
