/*
 * Declares the Retrofit endpoints for reading, suspending and resuming debit card payment
 * instruments. Each is a suspend call whose response is wrapped in CommonApiResult. Reads use GET,
 * while suspension and resumption are POSTs to subpaths of one instrument id.
 */
package util.paymentinstrument

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentArrangementsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.ResumeResponse
import com.calrinor.nl.mobile.payments.modules.pim.data.result.SuspensionResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import util.result.CommonApiResult

interface PaymentInstrumentApi {
    /**
     * Retrofit fills the id into the path and URL-encodes it by default.
     */
    @GET("/debitcards/v2/{paymentInstrumentId}")
    suspend fun getPaymentInstrumentDetails(
        @Path("paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<PaymentInstrumentDetailsResponse>

    /**
     * filterTerminated is a non-null Boolean, so it is always sent, even as false.
     */
    @GET("/debitcards/v2")
    suspend fun getPaymentInstrumentArrangements(
        @Query("filterTerminated") filterTerminated: Boolean = false,
    ): CommonApiResult<PaymentInstrumentArrangementsResponse>

    /**
     * Sends no request body, so the id in the path is the only input.
     */
    @POST("/debitcards/v2/{paymentInstrumentId}/suspension")
    suspend fun suspendPaymentInstrument(
        @Path("paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<SuspensionResponse>

    @POST("/debitcards/v2/{paymentInstrumentId}/resumption")
    suspend fun resumePaymentInstrument(
        @Path("paymentInstrumentId") paymentInstrumentId: String,
    ): CommonApiResult<ResumeResponse>
}
