/*
 * Sends an updated onboarding request to the orchestration layer and turns the reply into a
 * ProcessUpdateResult. updateProcess needs the request's orchestrator process id. It calls the API
 * through the onboarding safe-call wrapper and passes a successful payload to mapResponse, which
 * checks the returned status code.
 */
package util.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.statusCode
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.onboardingRequestsSafeApiCall
import util.onboardingstatus.isCompleted
import util.reload.Result

class PutOnboardingRequestsRepository(
    private val client: OnboardingRequestsApi
) {

    /**
     * Update the process through orchestration layer
     */
    suspend fun updateProcess(response: OnboardingRequestsResponse): ProcessUpdateResult {
        // Without an orchestrator process id no call is made, and a generic ServerDataException is
        // returned instead.
        val processId = response.onboardingRequest?.orchestratorProcessId
            ?: return ProcessUpdateResult.Failure(
                ServerDataException(IceException.IceExceptionType.GENERIC)
            )
        // A Success payload goes to mapResponse; a Failure's exception is wrapped in
        // ProcessUpdateResult.Failure.
        return when (val result = onboardingRequestsSafeApiCall { client.updateOnboardingRequest(processId, response) }.mapRequiredPayload()) {
            is Result.Success -> mapResponse(result.value)
            is Result.Failure -> ProcessUpdateResult.Failure(result.exception)
        }
    }

    /**
     * As we got a [OnboardingRequestsMessageResponse] from Orchestrationlayer, we need to find out whether its
     * status code marks the process as completed.
     */
    private fun mapResponse(response: OnboardingRequestsMessageResponse): ProcessUpdateResult {
        val messageResponse = response.statusCode
        // Any status code that is not completed becomes Error carrying that code, so callers can
        // react to it.
        return if (messageResponse.isCompleted()) ProcessUpdateResult.Completed else ProcessUpdateResult.Error(messageResponse)
    }
}
