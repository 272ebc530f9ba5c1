/*
 * Asks the repository to resume a payment instrument and, on success, turns the response's id into
 * signing data. The resume call runs on the caller's dispatcher. Only building the signing request
 * moves to the computation dispatcher. A failed resume is returned as it is, with no signing step.
 */
package util.unblock

import com.calrinor.nl.mobile.payments.modules.pim.data.result.ResumeResponse
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.network.DeviceRegistryService
import util.paymentinstrument2.PimRepository
import util.reload.Result

class UnblockDebitCardUseCaseImpl(
    private val pimRepository: PimRepository,
    private val signingManager: DeviceRegistryService,
) : UnblockDebitCardUseCase {
    override suspend fun execute(paymentInstrumentId: String): Result<SigningItems> {
        return when (val unblockResult = pimRepository.resumePaymentInstrument(paymentInstrumentId)) {
            is Result.Success -> onResumeResponseSuccess(unblockResult.value)
            is Result.Failure -> unblockResult
        }
    }

    private suspend fun onResumeResponseSuccess(response: ResumeResponse): Result<SigningItems> =
        withContext(DispatcherProvider.computation) {
            // One key value pair, built from the response's sourceId and tpsId, goes to
            // buildRequest and is also kept in SigningItems beside the built request.
            val signingKeyValues = arrayOf(
                SigningKeyValue(
                    response.id.sourceId,
                    response.id.tpsId,
                )
            )
            val request = signingManager.buildRequest(signingKeyValues)
            Result.Success(SigningItems(signingKeyValues, request))
        }
}
