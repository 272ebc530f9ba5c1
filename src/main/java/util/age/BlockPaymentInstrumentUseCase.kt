/*
 * Contract for blocking a payment instrument by id, yielding a Result.
 */
package util.age

import util.reload.Result

interface BlockPaymentInstrumentUseCase {
    suspend fun blockPaymentInstrument(paymentInstrumentId: String): Result<Any>
}
