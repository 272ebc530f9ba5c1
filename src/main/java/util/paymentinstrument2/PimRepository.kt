package util.paymentinstrument2

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentArrangementsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.ResumeResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.SuspensionResponse
import util.reload.Result

/**
 * Repository interface for Payment Instrument Module operations
 */
interface PimRepository {
    /**
     * Get details for a specific payment instrument
     * @param paymentInstrumentId The unique identifier for the payment instrument
     * @return Result containing PaymentInstrumentDetailsResponse
     */
    suspend fun getPaymentInstrumentDetails(paymentInstrumentId: String): Result<PaymentInstrumentDetailsResponse>

    /**
     * Get all payment instruments (arrangements)
     * @return Result containing PaymentInstrumentArrangementsResponse
     */
    suspend fun getPaymentInstruments(): Result<PaymentInstrumentArrangementsResponse>

    /**
     * Suspend (block) a payment instrument
     * @param paymentInstrumentId The unique identifier for the payment instrument
     * @return Result containing SuspensionResponse
     */
    suspend fun suspendPaymentInstrument(paymentInstrumentId: String): Result<SuspensionResponse>

    /**
     * Resume (unblock) a payment instrument
     * @param paymentInstrumentId The unique identifier for the payment instrument
     * @return Result containing ResumeResponse
     */
    suspend fun resumePaymentInstrument(paymentInstrumentId: String): Result<ResumeResponse>
}
