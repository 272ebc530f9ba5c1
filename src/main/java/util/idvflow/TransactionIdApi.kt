/*
 * Retrofit interface that posts identifying personal and ID data to create a transaction id,
 * returning TransactionIdResult wrapped in CommonApiResult.
 */
package util.idvflow

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.TransactionDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.TransactionIdResult
import retrofit2.http.Body
import retrofit2.http.POST
import util.result.CommonApiResult

interface TransactionIdApi {
    /**
     * Takes only the body, with no per-call header map.
     */
    @POST("ssr/servicerequests/client/personalandiddata/v1")
    suspend fun createTransactionId(
        @Body identifyingInfo: TransactionDocument
    ): CommonApiResult<TransactionIdResult>
}
