/*
 * Builds a debit card service request from a card and a request type, then hands it to
 * DebitCardService.performAction. The caller receives the LiveData of Resource results that the
 * service returns.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import androidx.lifecycle.LiveData

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import util.clientaddress.DebitCardServiceRequestWrapper
import util.contract.DebitCardService
import util.reload.Resource

class DebitCardRequestUseCase(private val debitCardsManager: DebitCardService) {

    /**
     * The account and card numbers identify the card. forwhomBc takes the card's contract number,
     * and the request type is sent as its enum name. isDataEntryComplete is always false, and
     * callers that give no reason send NONE's value as the reason code.
     */
    fun submitRequest(
        debitCard: DebitCard,
        requestType: DebitCardRequestType,
        reissueReason: ReissueReason = ReissueReason.NONE,
    ): LiveData<Resource<PerformActionDCResult>> =
        DebitCardServiceRequestWrapper(
            debitCardServiceRequest = DebitCardServiceRequestWrapper.DebitCardServiceRequest(
                debitCardIdentifier = DebitCardServiceRequestWrapper.DebitCardServiceRequest.DebitCardIdentifier(
                    accountNumber = debitCard.accountNumber,
                    cardNumber = debitCard.cardNumber
                ),
                forwhomBc = debitCard.contract.contractNumber,
                isDataEntryComplete = false,
                typeOfRequest = requestType.name,
                reissueReasonCode = reissueReason.value
            )
        ).let { debitCardsManager.performAction(it) }
}
