/*
 * Asks the onboarding API to reset a process and reduces the outcome to Success or Failure,
 * running the call on the given dispatcher, which is IO by default.
 */
package util.onboarding

import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.onboardingRequestsSafeApiCall
import util.reload.Result

/**
 * Repository to call reset ol process API
 */
class ResetProcessRepository(
    private val client: OnboardingRequestsApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    sealed class ResetResult {
        object Success : ResetResult()
        data class Failure(val exception: ServerDataException) : ResetResult()
    }

    /**
     * Only whether the call succeeded matters: the payload value is dropped, and Failure keeps the
     * call's exception.
     */
    suspend fun resetProcess(process: String) = withContext(dispatcher) {
        when (val result = onboardingRequestsSafeApiCall { client.resetOnboardingRequest(process) }.mapRequiredPayload()) {
            is Result.Success -> ResetResult.Success
            is Result.Failure -> ResetResult.Failure(result.exception)
        }
    }
}
