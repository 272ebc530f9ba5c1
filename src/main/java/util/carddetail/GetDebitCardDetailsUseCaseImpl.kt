/*
 * Loads a debit card's details in two dependent steps. First the repository fetches the payment
 * instrument, then its account is looked up by the instrument's accountId, and the mapper combines
 * both. The whole chain runs on the IO dispatcher. The first failure's error is passed on, and the
 * later steps are skipped.
 */
package util.carddetail

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.paymentinstrument2.PimRepository
import util.reload.Result

class GetDebitCardDetailsUseCaseImpl(
    private val repository: PimRepository,
    private val getAccountDetailUseCase: GetAccountDetailUseCase,
    private val mapper: DebitCardDetailsMapper,
) : DebitCardDetailsUseCase {
    override suspend fun execute(paymentInstrumentId: String): Result<DebitCardDetails> =
        withContext(DispatcherProvider.io) {
            when (val response = repository.getPaymentInstrumentDetails(paymentInstrumentId = paymentInstrumentId)) {
                is Result.Success -> getAccountDetails(response)
                is Result.Failure -> Result.Failure(response.error)
            }
        }

    private suspend fun getAccountDetails(
        response: Result.Success<PaymentInstrumentDetailsResponse>
    ): Result<DebitCardDetails> {
        val accountId = response.value.paymentInstrument.accountId

        // This step can fail even after a successful fetch, when no stored contract IBAN matches
        // the accountId.
        return when (val accountDetail = getAccountDetailUseCase.execute(accountId)) {
            is Result.Success -> Result.Success(mapper.toDomain(response.value, accountDetail.value))
            is Result.Failure -> Result.Failure(accountDetail.error)
        }
    }
}
