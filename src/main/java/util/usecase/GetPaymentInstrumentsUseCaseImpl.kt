/*
 * Implements PaymentInstrumentsUseCase by fetching instruments from PimRepository on the IO
 * dispatcher. A successful list is converted with CardItemMapper.toCardItems, and a failure is
 * rewrapped with the same exception.
 */
package util.usecase

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItemMapper
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.paymentinstrument2.PimRepository
import util.reload.Result

class GetPaymentInstrumentsUseCaseImpl(
    private val repository: PimRepository,
    private val mapper: CardItemMapper,
) : PaymentInstrumentsUseCase {
    /**
     * withContext returns the value of the when, so the Result is built on the IO dispatcher and
     * then handed back to the caller.
     */
    override suspend fun execute(): Result<List<CardItem>> = withContext(DispatcherProvider.io) {
        when (val result = repository.getPaymentInstruments()) {
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Success -> Result.Success(mapper.toCardItems(result.data))
        }
    }
}
