/*
 * Publishes building fund events through one SingleEvent-backed LiveData. Each show or reset
 * method wraps its argument in the matching event and sets it as the value.
 */
package util.buildingfund2

import androidx.lifecycle.LiveData
import util.livedata.SingleEvent
import util.viewmodel.EventSource

class BuildingFundEventSource : EventSource<BuildingFundEvent> {

    override val events: LiveData<BuildingFundEvent> = SingleEvent()

    /**
     * The cast holds because events is created as a SingleEvent just above, and it gives the write
     * access the LiveData type hides.
     */
    @Suppress("UNCHECKED_CAST")
    private val singleEvent = events as SingleEvent<BuildingFundEvent>

    fun reset() {
        singleEvent.value = BuildingFundEvent.Reset
    }

    fun showUrl(url: String) {
        singleEvent.value = BuildingFundEvent.OpenUrl(url)
    }

    fun showDeclarations(declarationList: List<BuildingFundDeclaration>) {
        singleEvent.value = BuildingFundEvent.Declarations(declarationList)
    }

    fun showTransactions(transactionList: List<BuildingFundTransactionItem>) {
        singleEvent.value = BuildingFundEvent.Transactions(transactionList)
    }
}
