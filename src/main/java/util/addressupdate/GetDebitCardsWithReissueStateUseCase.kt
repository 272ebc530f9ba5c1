/*
 * Builds a live list of debit cards, each tagged with whether a reissue is in progress. It
 * combines two LiveData sources: the card list and the running processes for the customer number.
 * Each combined pair is reduced to one Resource, with an error ranking above loading; only two
 * successes produce items. A card counts as in progress when some request for its card number is a
 * REISSUE in state EXECUTE.
 */
package util.addressupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardsRunningProcessesResult
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardReissueState
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.contract.DebitCardService
import util.reload.Resource

class GetDebitCardsWithReissueStateUseCase(
    private val debitCardsManager: DebitCardService,
    private val bcNumber: String
) {

    fun getDebitCardsWithReissueState(): LiveData<Resource<List<DebitCardOverviewItem>>> {
        val debitCards: LiveData<Resource<ArrayList<DebitCard>>> = debitCardsManager.isAvailable()
        val runningProcesses: LiveData<Resource<DebitCardsRunningProcessesResult>> =
            debitCardsManager.getCardLimits(bcNumber)
        return Transformations.map(CombinedLiveData(debitCards, runningProcesses)) {
            combineDebitCardsResults(it.first, it.second)
        }
    }

    private fun combineDebitCardsResults(
        cards: Resource<ArrayList<DebitCard>>,
        processes: Resource<DebitCardsRunningProcessesResult>
    ): Resource<List<DebitCardOverviewItem>> {
        // The order of these checks makes errors win. For example, if cards are loading and
        // processes have failed, the processes error is returned.
        if (cards is Resource.Error) return cards
        if (processes is Resource.Error) return processes
        if (cards is Resource.Loading) return cards
        if (processes is Resource.Loading) return processes
        // Any other combination falls back to an empty success.
        return if (cards is Resource.Success && processes is Resource.Success) {
            mapDebitCardsWithReissueState(cards.data, processes.data)
        } else Resource.Success(emptyList())
    }

    private fun mapDebitCardsWithReissueState(
        cards: ArrayList<DebitCard>?,
        processes: DebitCardsRunningProcessesResult?
    ): Resource<List<DebitCardOverviewItem>> {
        if (cards.isNullOrEmpty()) return Resource.Success(emptyList())
        return Resource.Success(cards.map { DebitCardOverviewItem(it, getReissueState(processes, it)) })
    }

    private fun getReissueState(processes: DebitCardsRunningProcessesResult?, card: DebitCard): DebitCardReissueState {
        // Missing process data marks every card as NOT_REQUESTED.
        if (processes == null) return DebitCardReissueState.NOT_REQUESTED
        val debitCardServiceRequests = processes.runningProcesses.debitCardServiceRequests.debitCards
        val cardRequests = debitCardServiceRequests.filter {
            it.debitCardIdentifier.cardNumber == card.cardNumber
        }
        // Example for card 123: requests (123, REISSUE, EXECUTE) and (456, REISSUE, EXECUTE) leave
        // one match, which gives ON_PROGRESS. A REISSUE for 123 in any other state gives
        // NOT_REQUESTED.
        val reissueRequests = cardRequests.filter { it.typeOfRequest == "REISSUE" }
        val executingRequests = reissueRequests.filter { it.state == "EXECUTE" }
        return if (executingRequests.isEmpty()) DebitCardReissueState.NOT_REQUESTED
        else DebitCardReissueState.ON_PROGRESS
    }
}
