package util.approvalapi

import com.calrinor.nl.mobile.payments.modules.personaldetails.approvalconfirmation.api.data.request.PdrConfirmationRequest
import util.result.CommonApiResult
import util.result.EmptyPayload
import util.bfu.a
import util.bfu.o

/**********************************************************************************************
 * Confirmation module endpoints.
 *
 **********************************************************************************************/
interface ApprovalApi {

    @o(a = "/pdr-data-confirmation/v1 ")
    suspend fun submitConfirmation(
        @a request: PdrConfirmationRequest
    ): CommonApiResult<EmptyPayload>
}
