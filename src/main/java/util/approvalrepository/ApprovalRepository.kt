package util.approvalrepository

import com.calrinor.nl.mobile.payments.modules.personaldetails.approvalconfirmation.api.data.request.PdrConfirmationRequest
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.HttpStatusCheckHandler
import util.apicall.safeApiCall
import util.apicall.mapEmptyPayload
import util.approvalapi.ApprovalApi
import util.dispatchers.DispatcherProvider
import util.reload.Result

/**********************************************************************************************
 * Repository that sends the approval request and converts the API response into a domain result.
 *
 **********************************************************************************************/
class ApprovalRepository(private val api: ApprovalApi) {

    /**
     * Executes the approval request on an IO thread and bubbles up success or failure.
     */
    suspend fun sendApproval(request: PdrConfirmationRequest): Result<Unit> = withContext(DispatcherProvider.io) {
        safeApiCall(
            resultHandler = ApiErrorCheckHandler(HttpStatusCheckHandler())
        ) {
            api.submitConfirmation(request)
        }.mapEmptyPayload()
    }
}
