/*
 * Loads a contract's issued payments, checking a cache first and otherwise fetching from the
 * repository on the IO dispatcher. A fetched group is stored in the cache before it is returned. A
 * null fetch becomes a SERVER failure; only ServerDataException is turned into a Failure, and
 * other exceptions propagate.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.Result.Success
import util.paymentservice2.ContractPaymentStore
import util.paymentservice2.PaymentRepository

class GetIssuedPaymentsUseCase(
    private val issuedPaymentsManager: PaymentRepository,
    private val issuedPaymentsCacheManager: ContractPaymentStore
) {

    suspend fun execute(contract: Contract, useCache: Boolean): Result<PaymentGroup> {
        // The cache is read even when useCache is false; a hit is then ignored and a fresh fetch
        // follows.
        issuedPaymentsCacheManager.getPayment(contract)?.let {
            if (useCache)
                return Success(it)
        }

        return withContext(DispatcherProvider.io) {
            try {
                issuedPaymentsManager.getPayment(contract)?.let {
                    issuedPaymentsCacheManager.storePayment(contract, it)
                    Success(it)
                } ?: Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER))
            } catch (exception: ServerDataException) {
                Result.Failure(exception)
            }
        }
    }
}
