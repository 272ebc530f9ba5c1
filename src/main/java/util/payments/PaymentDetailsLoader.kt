/*
 * Fetches a payment summary for a contract and mutation on the IO dispatcher. It wraps the outcome
 * in a Result, so callers get a Failure for a null summary or a server error instead of a null or
 * an exception.
 */
package util.payments

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.paymentservice2.PaymentServiceApi
import util.reload.Result

/**
 * Loads the payment details for a mutation.
 */
class PaymentDetailsLoader(
    private val paymentManager: PaymentServiceApi
) {

    suspend fun fetchPaymentDetails(
        contract: Contract,
        mutationItem: MutationItem
    ): Result<PaymentSummary> = withContext(DispatcherProvider.io) {
        try {
            val summary = paymentManager.loadAccountPayment(
                contract,
                mutationItem
            )
            // A null summary is reported as a SERVER-type ServerDataException, so both failure
            // paths have the same shape.
            if (summary != null) {
                Result.Success(summary)
            } else {
                Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER))
            }
        } catch (exception: ServerDataException) {
            // Only ServerDataException becomes a Failure; any other exception propagates to the
            // caller.
            Result.Failure(exception)
        }
    }
}
