/*
 * Drives a debit card unblock screen: the card is restored from a Bundle, confirm sends an UNBLOCK
 * action request through DebitCardService, and the resulting Resource stream is copied into
 * debitCardResult. selectCard separately loads data for a process ID into processResult.
 * restoreState has to run first, because confirm does nothing without a card. The view observes
 * both mediators through getCardsLiveData and getStatusLiveData, while reload and dismiss only
 * report analytics events.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.cardreissueanalytics.UnblockTracker
import util.clientaddress.DebitCardServiceRequestWrapper
import util.contract.DebitCardService
import util.reload.Resource
import util.settingsmodel.CardOverviewContract

internal class DebitCardViewModel constructor(
        private val analytics: UnblockTracker,
        private val debitCardsManager: DebitCardService
) : ViewModel(), CardOverviewContract {

    companion object {
        const val DEBIT_CARD_PARAM = "DEBIT_CARD"
    }

    override var debitCard: DebitCard? = null
        private set

    val debitCardResult = MediatorLiveData<Resource<PerformActionDCResult>>()
    val processResult = MediatorLiveData<Resource<SigningItems>>()

    override fun restoreState(bundle: Bundle?) {
        if(bundle != null) {
            // A bundle without this key sets debitCard back to null, while a null bundle keeps the
            // current card.
            debitCard = bundle.getParcelable(DEBIT_CARD_PARAM)
        }
    }

    /**
     * Once a Loading or Success value is present, further calls are ignored, so after a success
     * this instance sends no second unblock.
     */
    override fun confirm() {
        // Only start a request when none is running and there is no result yet or the last one failed
        if (debitCardResult.value !is Resource.Loading && (debitCardResult.value == null || debitCardResult.value is Resource.Error)) {
            loadDebitCardInfo()
        }
    }

    private fun loadDebitCardInfo() {
        // With no card, no request is made and the result stays untouched, so a later confirm can
        // still try.
        debitCard?.let {
            val debitCardServiceRequestObject = DebitCardServiceRequestWrapper.DebitCardServiceRequest(
                    DebitCardServiceRequestWrapper.DebitCardServiceRequest.DebitCardIdentifier(it.accountNumber, it.cardNumber),
                    it.contract.contractNumber, false, "UNBLOCK"
            )
            val request = DebitCardServiceRequestWrapper(debitCardServiceRequestObject)
            // Each call adds a new source and none is removed, so the stream of an earlier failed
            // request stays attached.
            debitCardResult.addSource(debitCardsManager.performAction(request)) {
                // postValue applies the value later on the main thread, so the guard in confirm
                // can briefly see the old value.
                debitCardResult.postValue(it)
            }
        }

    }

    override fun reload() {
        analytics.trackUnblockScreen()
    }

    override fun dismiss() {
        analytics.trackUnblockSuccess()
    }

    override fun getCardsLiveData(): LiveData<Resource<PerformActionDCResult>> = debitCardResult

    override fun getStatusLiveData(): LiveData<Resource<SigningItems>> = processResult

    override fun selectCard(processID: String) {
        processResult.addSource(debitCardsManager.getCardDetails(processID)) {
            // A Success that carries no data becomes a generic server error, while Loading and
            // Error values pass through unchanged.
            if (it is Resource.Success) {
                it.data?.let { debit ->
                    processResult.value = Resource.Success(debit)
                } ?: run { processResult.value = Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC)) }
            } else {
                processResult.value = it
            }

        }
    }
}
