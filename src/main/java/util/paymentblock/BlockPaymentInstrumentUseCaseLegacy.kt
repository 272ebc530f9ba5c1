/*
 * Blocks one debit card in two service round trips. The card list comes from
 * DebitCardService.isAvailable(), the card is picked out by its cardKey, and a "BLOCK" request
 * built from it goes to performAction(). Both services return LiveData, which is read as a flow.
 * Each step maps its outcome onto Result, so any failure passes straight back to the caller.
 */
package util.paymentblock

import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import util.contract.DebitCardService
import util.clientaddress.DebitCardServiceRequestWrapper
import util.clientaddress.DebitCardServiceRequestWrapper.DebitCardServiceRequest
import util.reload.Resource
import util.reload.Result
import util.age.BlockPaymentInstrumentUseCase

internal class BlockPaymentInstrumentUseCaseLegacy(
    private val debitCardsManager: DebitCardService,
) : BlockPaymentInstrumentUseCase {
    /**
     * paymentInstrumentId is compared with each card's cardKey, not its cardNumber. So "k1" only
     * matches a card whose cardKey is "k1".
     */
    override suspend fun blockPaymentInstrument(paymentInstrumentId: String): Result<PerformActionDCResult> {
        // Waits for the first resource that is no longer loading
        val result =
            debitCardsManager.isAvailable().asFlow()
                .onStart { emit(Resource.Loading(true)) }
                .first { it is Resource.Success || it is Resource.Error }

        // A list-level Error keeps its own exception. A Success hands on its data list, which may
        // be null, for the lookup.
        return when (result) {
            is Resource.Error -> Result.Failure(result.exception)
            is Resource.Success -> onGetDebitCardsSuccess(result.data, paymentInstrumentId)
            else ->
                Result.Failure(
                    ServerDataException(IceExceptionType.CLIENT),
                )
        }
    }

    /**
     * A null list or a list with no matching card ends here as a CLIENT failure, and no block
     * request is sent.
     */
    private suspend fun onGetDebitCardsSuccess(
        debitCards: List<DebitCard>?,
        cardId: String,
    ): Result<PerformActionDCResult> =
        findDebitCardById(debitCards, cardId).let {
            when (it) {
                is Result.Success -> onDebitCardSuccess(it.data)
                is Result.Failure -> it
            }
        }

    private suspend fun onDebitCardSuccess(debitCard: DebitCard): Result<PerformActionDCResult> {
        val debitCardIdentifier =
            DebitCardServiceRequest.DebitCardIdentifier(
                accountNumber = debitCard.accountNumber,
                cardNumber = debitCard.cardNumber,
            )

        // The same request shape serves block and unblock; typeOfRequest "BLOCK" marks this one as a block.
        val debitCardServiceRequest =
            DebitCardServiceRequestWrapper(
                debitCardServiceRequest =
                    DebitCardServiceRequest(
                        debitCardIdentifier = debitCardIdentifier,
                        forwhomBc = debitCard.contract.contractNumber,
                        isDataEntryComplete = false,
                        typeOfRequest = "BLOCK",
                    ),
            )

        val result =
            debitCardsManager.performAction(debitCardServiceRequest).asFlow()
                .onStart { emit(Resource.Loading(true)) }
                .first { it is Resource.Success || it is Resource.Error }

        // A Success carrying null data becomes a GENERIC failure, which keeps it apart from the
        // CLIENT failure for an unknown card.
        return when (result) {
            is Resource.Error -> Result.Failure(result.exception)
            is Resource.Success ->
                result.data?.let {
                    Result.Success(it)
                } ?: Result.Failure(ServerDataException(IceExceptionType.GENERIC))

            else ->
                Result.Failure(
                    ServerDataException(IceExceptionType.CLIENT),
                )
        }
    }

    private fun findDebitCardById(
        debitCards: List<DebitCard>?,
        cardId: String,
    ): Result<DebitCard> =
        (
            debitCards?.find {
                cardId == it.cardKey
            }
            )?.let {
            Result.Success(it)
        } ?: Result.Failure(
            ServerDataException(IceExceptionType.CLIENT, "DebitCard with ID $cardId not found"),
        )

    companion object
}
