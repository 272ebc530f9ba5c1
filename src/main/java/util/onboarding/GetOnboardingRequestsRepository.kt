/*
 * Fetches one onboarding request by process ID and sorts the outcome into a ProcessResult. When a
 * response arrives, ErrorCodeMapper checks its status code, and only success codes give Success
 * with the data.
 */
package util.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.statusCode
import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.onboardingRequestsSafeApiCall
import util.errorcode.ErrorCodeMapper
import util.reload.Result

class GetOnboardingRequestsRepository(private val client: OnboardingRequestsApi) {

    suspend fun getProcess(processId: String): ProcessResult {
        return when (val result = onboardingRequestsSafeApiCall { client.getOnboardingRequest(processId) }.mapRequiredPayload()) {
            is Result.Success -> {
                val statusCode = result.data.statusCode
                // A delivered response with a non-success code becomes Error carrying that code.
                // This is separate from Failure, which holds the exception from a call that did
                // not succeed.
                if (ErrorCodeMapper.isSuccess(statusCode)) {
                    ProcessResult.Success(result.data)
                } else {
                    ProcessResult.Error(statusCode)
                }
            }
            is Result.Failure -> ProcessResult.Failure(result.exception)
        }
    }
}
