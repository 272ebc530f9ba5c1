/*
 * Exposes one debit card, restored from a saved Bundle, to a settings screen and sends a block
 * request for it, publishing the request's progress through a single MediatorLiveData. loadState
 * must receive a bundle holding the card before the getters run, because they force-unwrap it.
 * confirm decides whether to start a request. blockCard builds the service request from the card
 * and attaches the service's LiveData as a source. That source's observer marks the card blocked
 * when a result is neither loading nor error, and it forwards every result to cardStatusLiveData.
 * The other contract methods only send analytics events.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.cardreissueanalytics.BlockTracker
import util.clientaddress.DebitCardServiceRequestWrapper
import util.clientaddress.DebitCardServiceRequestWrapper.DebitCardServiceRequest
import util.network.AppWebBridge
import util.settingsmodel.DebitCardContract
import util.contract.DebitCardService
import util.reload.Resource

class DebitCardSettingsViewModel(
        private val analyticsTracker: BlockTracker,
        private val debitCardsManager: DebitCardService,
        private val appToWebManager: AppWebBridge
) : ViewModel(), DebitCardContract {

    /**
     * Stays null until loadState receives a non-null bundle; a null bundle leaves the current
     * value untouched.
     */
    override var debitCard: DebitCard? = null
        private set

    val cardStatusLiveData: MediatorLiveData<Resource<PerformActionDCResult>> = MediatorLiveData()

    override fun getResultLiveData(): LiveData<Resource<PerformActionDCResult>> =
            cardStatusLiveData

    override fun loadState(stateBundle: Bundle?) {
        stateBundle?.let {
            debitCard = it.getParcelable("DEBIT_CARD") as DebitCard?
        }
    }

    override fun getIban(): String {
        val ibanNumber = debitCard!!.ibanNumber
        // The formatter's result is asserted non-null, so a null there throws here.
        return CardNumberFormatter.groupInFours(ibanNumber)!!
    }

    override fun getHolderName(): String {
        return debitCard!!.cardOwnerName
    }

    override fun getMaskedNumber(): String {
        return debitCard!!.cardNumber
    }

    override fun refresh() {
        analyticsTracker.trackBlockScreen()
    }

    override fun cancel() {
        analyticsTracker.trackBlockSuccess()
    }

    override fun confirm() {
        analyticsTracker.trackBlockNowTap()
        // A tap while the state is Loading starts no second request.
        if (cardStatusLiveData.value is Resource.Loading) {
            return
        }

        // Traced cases: with no value yet or with an Error, a block request starts; any other
        // non-loading value, such as a finished success, starts nothing.
        cardStatusLiveData.value?.let {
            if (it is Resource.Error) {
                blockCard("BLOCK")
            }
        } ?: blockCard("BLOCK")
    }

    override fun load() {
        analyticsTracker.subscribe()
    }

    private fun blockCard(actionType: String) {
        // Without a card nothing is sent and the LiveData keeps its current value.
        debitCard?.let { card ->
            val debitCardIdentifier = DebitCardServiceRequest.DebitCardIdentifier(
                    card.accountNumber,
                    card.cardNumber)

            val request = DebitCardServiceRequest(
                    debitCardIdentifier = debitCardIdentifier,
                    forwhomBc = card.contract.contractNumber,
                    isDataEntryComplete = false,
                    typeOfRequest = actionType
            )

            val wrapper = DebitCardServiceRequestWrapper(request)

            // Each call adds a fresh source from the service; the observer writes every emission
            // of that source back into cardStatusLiveData.
            cardStatusLiveData.addSource(
                    debitCardsManager.performAction(wrapper),
                    DebitCardBlockObserver(card, this, actionType)
            )
        }
    }

    companion object {
        private class DebitCardBlockObserver(
                private val debitCard: DebitCard,
                private val viewModel: DebitCardSettingsViewModel,
                val actionType: String,
        ) : Observer<Resource<PerformActionDCResult>> {
            override fun onChanged(result: Resource<PerformActionDCResult>) {
                applyBlockResult(result)
            }

            fun applyBlockResult(result: Resource<PerformActionDCResult>) {
                // Only a result that is neither Loading nor Error marks the card, and it changes
                // the same DebitCard instance this view model holds.
                if (result !is Resource.Loading && result !is Resource.Error) {
                    debitCard.cardStatus = DebitCard.CardStatus.BLOCKED
                }

                viewModel.cardStatusLiveData.value = result
            }
        }
    }
}
