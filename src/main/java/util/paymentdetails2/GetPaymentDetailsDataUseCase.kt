/*
 * Loads a payment summary for a payment sequence from the repository on the IO dispatcher and
 * wraps the outcome in Result. Both a null reply and a ServerDataException become Failure.
 */
package util.paymentdetails2

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.paymentservice2.PaymentRepository
import util.reload.Result

class GetPaymentDetailsDataUseCase(issuedPaymentsManager: PaymentRepository) {

    private val issuedPayments = issuedPaymentsManager

    suspend fun execute(paymentSequence: Payment.PaymentSequence): Result<PaymentSummary> {
        return withContext(DispatcherProvider.io) {
            return@withContext try {
                // A null from fetchInstruction becomes a Failure carrying a SERVER-type
                // ServerDataException, so Success only ever holds a non-null summary.
                issuedPayments.fetchInstruction(paymentSequence)?.let {
                    Result.Success(it)
                } ?: Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER))
            } catch (exception: ServerDataException) {
                Result.Failure(exception)
            }
        }
    }
}
