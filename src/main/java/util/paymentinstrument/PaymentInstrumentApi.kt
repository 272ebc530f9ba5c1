package util.paymentinstrument

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentArrangementsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.ResumeResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.SuspensionResponse

import util.bfu.f
import util.bfu.o
import util.bfu.s
import util.bfu.t
import util.result.CommonApiResult

/**
 * {paymentInstrumentId} in each path is filled from the parameter of the same name.
 */
interface PaymentInstrumentApi {
    @f(a = "/debitcards/v2/{paymentInstrumentId}")
    suspend fun getPaymentInstrumentDetails(
        @s(a = "paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<PaymentInstrumentDetailsResponse>

    /**
     * filterTerminated defaults to false, so callers that omit it send false.
     */
    @f(a = "/debitcards/v2")
    suspend fun retrieval(
        @t(a = "filterTerminated") filterTerminated: Boolean = false,
    ): CommonApiResult<PaymentInstrumentArrangementsResponse>

    /**
     * Suspension and resumption are separate paths on the same instrument.
     */
    @o(a = "/debitcards/v2/{paymentInstrumentId}/suspension")
    suspend fun suspendPaymentInstrument(
        @s(a = "paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<SuspensionResponse>

    @o(a = "/debitcards/v2/{paymentInstrumentId}/resumption")
    suspend fun resumePaymentInstrument(
        @s(a = "paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<ResumeResponse>
}
