/*
 * Unblocks one debit card by instrument ID, returning SigningItems in a Result.
 */
package util.unblock

import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.reload.Result

interface UnblockDebitCardUseCase {
    suspend fun execute(paymentInstrumentId: String): Result<SigningItems>
}
