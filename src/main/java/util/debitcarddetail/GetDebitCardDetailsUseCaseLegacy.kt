/*
 * Loads the details of one debit card. It waits for the card service's list to finish loading,
 * picks the card whose cardKey equals the given string, fetches account data for that card's
 * ibanNumber and maps card and account together through CardDetailMapper. Each step yields a
 * Result, and the first Failure is returned unchanged, so later steps never run. A card error from
 * the service is passed through, while a missing card becomes a client-type ServerDataException.
 */
package util.debitcarddetail

import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import util.cardmapping.CardDetailMapper
import util.carddetail.DebitCardDetailsUseCase
import util.carddetail.GetAccountDetailUseCase
import util.contract.DebitCardService
import util.reload.Resource
import util.reload.Result

class GetDebitCardDetailsUseCaseLegacy(
    private val cardsManager: DebitCardService,
    private val accountDetailUseCase: GetAccountDetailUseCase,
    private val detailMapper: CardDetailMapper,
) : DebitCardDetailsUseCase {
    override suspend fun execute(cardNumber: String): Result<DebitCardDetails> {
        // Wait for the first finished (success or error) emission of the cards list
        val cards = cardsManager.isAvailable().asFlow()
            .onStart { emit(Resource.Loading(true)) }
            .first { it is Resource.Success || it is Resource.Error }
        return when (cards) {
            is Resource.Success -> onGetDebitCardsSuccess(cards.data, cardNumber)
            is Resource.Error -> Result.Failure(cards.exception)
            else -> Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT))
        }
    }

    /**
     * The list comes from Resource.Success data and may be null, which findCardById treats the
     * same as a list with no matching card.
     */
    private suspend fun onGetDebitCardsSuccess(cards: List<DebitCard>?, cardId: String): Result<DebitCardDetails> {
        return findCardById(cards, cardId).let { card ->
            when (card) {
                is Result.Success -> onGetDebitCardSuccess(card.data)
                is Result.Failure -> card
            }
        }
    }

    /**
     * The account is looked up by the card's ibanNumber, and a failure there is passed
     * through unchanged.
     */
    private suspend fun onGetDebitCardSuccess(card: DebitCard): Result<DebitCardDetails> {
        return accountDetailUseCase.execute(
            accountId = card.ibanNumber,
        ).let { cardData ->
            when (cardData) {
                is Result.Success -> Result.Success(
                    detailMapper.toDomainModel(
                        debitCard = card,
                        accountData = cardData.data,
                    )
                )
                is Result.Failure -> cardData
            }
        }
    }

    private fun findCardById(cards: List<DebitCard>?, cardId: String): Result<DebitCard> {
        // Matching is on cardKey, not cardNumber. If several cards share a key, the first in list
        // order is used, and a null or empty list falls through to the Failure.
        val card = cards?.firstOrNull { cardId == it.cardKey }
        return if (card != null) {
            Result.Success(card)
        } else {
            // The message carries the searched key, for example "DebitCard with ID abc not found"
            // when called with "abc".
            Result.Failure(
                com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "DebitCard with ID $cardId not found"
                )
            )
        }
    }
}
