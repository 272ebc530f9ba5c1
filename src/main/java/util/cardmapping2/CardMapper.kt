/*
 * Converts a DebitCard into a CardItem.DebitCard and hands status conversion to CardStatusMapper.
 * A missing required field or an unmappable status stops the conversion with
 * IllegalArgumentException.
 */
package util.cardmapping2

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import com.calrinor.nl.mobile.payments.shared.models.DebitCard

class CardMapper(private val statusMapper: CardStatusMapper) {

    @Throws(IllegalArgumentException::class)
    fun map(debitCard: DebitCard): CardItem {
        // The checks run in this order, so a card missing both owner and IBAN reports only the
        // owner. A null or unknown cardStatus also throws, from mapStatus.
        val cardOwner = debitCard.cardOwnerName ?: throw IllegalArgumentException("cardOwnerName can't be null")
        val ibanNumber = debitCard.ibanNumber ?: throw IllegalArgumentException("ibanNumber can't be null")
        val cardState = statusMapper.mapStatus(debitCard.cardStatus)
        val cardNumber = debitCard.cardNumber ?: throw IllegalArgumentException("cardNumber can't be null")
        val debitCardId = debitCard.cardKey ?: throw IllegalArgumentException("debitCardId can't be null")

        return CardItem.DebitCard(
            cardHolderName = cardOwner,
            cardHolderIban = ibanNumber,
            state = cardState,
            cardNumber = cardNumber,
            paymentInstrumentId = debitCardId,
            isResumeAble = true
        )
    }
}
