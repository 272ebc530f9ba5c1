package util.cardmapping

import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.AccountData
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.cardmapping2.CardStatusMapper

class CardDetailMapper(
    private val statusMapper: CardStatusMapper
) {
    fun toDomainModel(
        debitCard: DebitCard,
        accountData: AccountData,
    ): DebitCardDetails {

        val debitCardId = debitCard.cardKey
        val cardNumber = debitCard.cardNumber
        val technicalDebitCard = DebitCardDetails.TechnicalDebitCard(
            debitCard.ibanNumber,
            debitCard.cardOwnerName,
        )
        val status: CardState = statusMapper.mapStatus(debitCard.cardStatus)

        // The account id comes from the card's contract. Only accountType is taken from the
        // fetched account data.
        val account = AccountData(
            accountId = debitCard.contract.contractId,
            accountType = accountData.accountType
        )

        // Every card mapped here is marked as resumable, whatever its status.
        return DebitCardDetails(
            paymentInstrumentId = debitCardId,
            cardSequenceNumber = cardNumber,
            technicalDebitCard = technicalDebitCard,
            state = status,
            account = account,
            isResumable = true,
        )
    }
}
