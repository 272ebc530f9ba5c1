package util.paymentinstrument2

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentArrangementsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.ResumeResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.SuspensionResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.paymentinstrument.PaymentInstrumentApi
import util.reload.Result

/**
 * Implementation of PimRepository that wraps PIM API responses in Result types
 */
class PimRepositoryImpl(
    private val pimApi: PaymentInstrumentApi
) : PimRepository {

    /**
     * Each call switches to the IO dispatcher, so callers may invoke these methods from the main
     * thread. The dispatcher is read from DispatcherProvider on every call rather than injected,
     * so swapping it there also affects this class.
     */
    override suspend fun getPaymentInstrumentDetails(paymentInstrumentId: String): Result<PaymentInstrumentDetailsResponse> = withContext(DispatcherProvider.io) {
        // The request runs only inside the safeApiCall lambda. Calling pimApi outside it would
        // skip the wrapping that mapRequiredPayload expects.
        safeApiCall { pimApi.getPaymentInstrumentDetails(paymentInstrumentId) }.mapRequiredPayload()
    }

    override suspend fun getPaymentInstruments(): Result<PaymentInstrumentArrangementsResponse> = withContext(DispatcherProvider.io) {
        // Uses the API's default value for its parameter
        safeApiCall { pimApi.getPaymentInstrumentArrangements() }.mapRequiredPayload()
    }

    /**
     * Suspend and resume share no state or sequencing here, so concurrent calls for the same id
     * complete in whatever order they finish.
     */
    override suspend fun suspendPaymentInstrument(paymentInstrumentId: String): Result<SuspensionResponse> = withContext(DispatcherProvider.io) {
        safeApiCall { pimApi.suspendPaymentInstrument(paymentInstrumentId) }.mapRequiredPayload()
    }

    override suspend fun resumePaymentInstrument(paymentInstrumentId: String): Result<ResumeResponse> = withContext(DispatcherProvider.io) {
        safeApiCall { pimApi.resumePaymentInstrument(paymentInstrumentId) }.mapRequiredPayload()
    }
}
