/*
 * Declares the Retrofit endpoint that posts the personal details confirmation request.
 */
package util.approvalapi

import com.calrinor.nl.mobile.payments.modules.personaldetails.approvalconfirmation.api.data.request.PdrConfirmationRequest
import util.result.CommonApiResult
import util.result.EmptyPayload
import retrofit2.http.Body
import retrofit2.http.POST

/**********************************************************************************************
 * Confirmation module endpoints.
 *
 **********************************************************************************************/
interface ApprovalApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The reply carries no data, only an empty payload wrapped in
     * CommonApiResult.
     */
    @POST("/pdr-data-confirmation/v1 ")
    suspend fun submitConfirmation(
        @Body request: PdrConfirmationRequest
    ): CommonApiResult<EmptyPayload>
}
