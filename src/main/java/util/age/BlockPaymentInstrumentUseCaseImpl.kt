/*
 * Blocks a payment instrument by asking PimRepository to suspend it on the io dispatcher from
 * DispatcherProvider, and hands the outcome back as a Result.
 */
package util.age

import com.calrinor.nl.mobile.payments.modules.pim.data.result.SuspensionResponse
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.paymentinstrument2.PimRepository
import util.reload.Result

class BlockPaymentInstrumentUseCaseImpl(
    private val repository: PimRepository
) : BlockPaymentInstrumentUseCase {

    override suspend fun blockPaymentInstrument(paymentInstrumentId: String): Result<SuspensionResponse> {
        return withContext(DispatcherProvider.io) {
            // Success value and failure exception are re-wrapped unchanged, so callers see the
            // repository outcome typed as SuspensionResponse.
            when (val result = repository.suspendPaymentInstrument(paymentInstrumentId)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(result.exception)
            }
        }
    }
}
