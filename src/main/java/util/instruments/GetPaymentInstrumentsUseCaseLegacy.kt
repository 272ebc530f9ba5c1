/*
 * Loads debit cards from the LiveData returned by DebitCardService.isAvailable and waits for its
 * first finished Resource. It then turns that Resource into a Result of CardItems. A Success is
 * mapped card by card through CardMapper, dropping any card it rejects. An Error passes its
 * exception through unchanged.
 */
package util.instruments

import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import util.cardmapping2.CardMapper
import util.contract.DebitCardService
import util.extensions.doNothing
import util.reload.Resource
import util.reload.Result
import util.usecase.PaymentInstrumentsUseCase

class GetPaymentInstrumentsUseCaseLegacy(
    private val debitCardsManager: DebitCardService,
    private val mapper: CardMapper,
) : PaymentInstrumentsUseCase {

    override suspend fun execute(): Result<List<CardItem>> {
        val data = debitCardsManager.isAvailable()

        // Wait for the first resource that is no longer loading
        val eventualResource = data
            .asFlow()
            .onStart { emit(Resource.Loading(true)) }
            .first { it is Resource.Success || it is Resource.Error }

        return when (eventualResource) {
            is Resource.Success -> Result.Success(mapCards(eventualResource.data))
            is Resource.Error -> Result.Failure(eventualResource.exception)
            else -> Result.Failure(
                com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.CLIENT
                )
            )
        }
    }

    // Cards that cannot be mapped are skipped
    private fun mapCards(cards: List<DebitCard>?) = cards?.mapNotNull {
        // A null list yields an empty list. For example, three cards where one lacks an IBAN
        // produce two CardItems.
        try {
            mapper.map(it)
        } catch (e: IllegalArgumentException) {
            cards.doNothing()
            null
        }
    } ?: emptyList()
}
