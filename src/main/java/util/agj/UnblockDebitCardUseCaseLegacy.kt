/*
 * Unblocks a debit card through three chained DebitCardService calls: it loads the card list,
 * picks the card whose cardKey matches the given id, submits an "UNBLOCK" action for it, then
 * fetches SigningItems for the process id that action returns. Each call's LiveData becomes a flow
 * that is primed with a loading value and read only up to the first Success or Error. Any error,
 * missing card or null payload ends the chain early as a Result.Failure, and only the last step
 * can yield Result.Success.
 */
package util.agj

import androidx.lifecycle.asFlow
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import util.clientaddress.DebitCardServiceRequestWrapper
import util.clientaddress.DebitCardServiceRequestWrapper.DebitCardServiceRequest
import util.clientaddress.DebitCardServiceRequestWrapper.DebitCardServiceRequest.DebitCardIdentifier
import util.unblock.UnblockDebitCardUseCase
import util.reload.Resource
import util.reload.Result
import util.contract.DebitCardService

class UnblockDebitCardUseCaseLegacy(
    private val debitCardsManager: DebitCardService
) : UnblockDebitCardUseCase {

    /**
     * Returns the SigningItems from the final step, or the first failure met at any step of the
     * chain.
     */
    override suspend fun execute(cardId: String): Result<SigningItems> {
        // Starts with a loading state and waits for the first success or error resource
        return with(debitCardsManager.isAvailable().asFlow()
            .onStart {
                // This loading value never satisfies the predicate passed to first, so first keeps
                // collecting until the service emits a Success or Error.
                emit(Resource.Loading(true))
            }.first {
                (it is Resource.Success<*>) || (it is Resource.Error)
            }) {
            // The predicate passes only Success or Error, so the else branch exists only to make
            // this when exhaustive.
            when (val result = this) {
                is Resource.Success<*> -> {
                    // A null list is passed on and ends as the not-found failure in findCardById.
                    onGetDebitCardsSuccess(result.data as List<DebitCard>?, cardId)
                }

                is Resource.Error -> {
                    // The return inside with exits execute directly, skipping the remaining steps.
                    return Result.Failure(result.exception)
                }

                else -> {
                    return Result.Failure(
                        ServerDataException(IceException.IceExceptionType.CLIENT)
                    )
                }
            }
        }
    }

    /**
     * Forwards a found card to the unblock request, or returns the lookup failure unchanged.
     */
    private suspend fun onGetDebitCardsSuccess(
        cards: List<DebitCard>?,
        cardId: String
    ): Result<SigningItems> =
        when (val found = findCardById(cards, cardId)) {
            is Result.Success -> onGetDebitCardSuccess(found.data)
            is Result.Failure -> found
        }

    private suspend fun onGetDebitCardSuccess(
        card: DebitCard
    ): Result<SigningItems> {
        // The request names the card by account number and card number, not by the cardKey used to
        // find it.
        return with(
            debitCardsManager.performAction(
                DebitCardServiceRequestWrapper(
                    DebitCardServiceRequest(
                        debitCardIdentifier = DebitCardIdentifier(
                            accountNumber = card.accountNumber,
                            cardNumber = card.cardNumber
                        ),
                        forwhomBc = card.contract.contractNumber,
                        isDataEntryComplete = false,
                        typeOfRequest = "UNBLOCK"
                    )
                )
            ).asFlow()
                .onStart {
                    emit(Resource.Loading(true))
                }.first {
                    (it is Resource.Success<*>) || (it is Resource.Error)
                }
        ) {
            when(val result = this) {
                is Resource.Success<*> -> {
                    // A null action result gives a GENERIC failure, unlike the CLIENT failure used
                    // for a missing card, and its processId keys the detail request.
                    onPerformActionDCResultSuccess((result.data as PerformActionDCResult?
                        ?: return Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC))).performActionDCR.processId)
                }

                is Resource.Error -> {
                    return Result.Failure(result.exception)
                }

                else -> {
                    return Result.Failure(
                        ServerDataException(IceException.IceExceptionType.CLIENT)
                    )
                }
            }
        }
    }


    /**
     * Last step: reads the details for the given process id and returns them as the success value
     * of the whole chain.
     */
    private suspend fun onPerformActionDCResultSuccess(processId: String): Result<SigningItems> {
        return with(
            debitCardsManager.getCardDetails(
                processId
            ).asFlow()
                .onStart {
                    emit(Resource.Loading(true))
                }.first {
                    (it is Resource.Success<*>) || (it is Resource.Error)
                }
        ) {
            when(val result = this) {
                is Resource.Error -> {
                    Result.Failure(result.exception)
                }

                is Resource.Success<*> -> {
                    // A null payload returns a GENERIC failure instead of wrapping null in a
                    // Success.
                    Result.Success((result.data as SigningItems?) ?: return Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC)))
                }

                else -> {
                    return Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT))
                }
            }
        }
    }

    /**
     * Matches by exact cardKey equality and keeps the first match when keys repeat. A null list,
     * an empty list or no match gives a CLIENT failure that names the id. For example, cardId "A"
     * against keys ["B"] fails.
     */
    private fun findCardById(cards: List<DebitCard>?, cardId: String): Result<DebitCard> =
        (cards?.find { cardId == it.cardKey }?.let { Result.Success(it) }
            ?: Result.Failure(
                ServerDataException(
                    IceException.IceExceptionType.CLIENT,
                    "DebitCard with ID $cardId not found"
                )
            ))

    companion object
}
