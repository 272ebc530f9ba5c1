/*
 * Sends an entered security code to confirm an onboarding request, then maps the reply to an
 * OnboardingResult. The whole call runs on the injected dispatcher, which is Dispatchers.IO unless
 * another one is passed.
 */
package util.onboarding

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.EnteredSecurityCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.statusCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.onboardingRequestsSafeApiCall
import util.onboardingresult.OnboardingResult
import util.errorcode.ErrorCodeMapper
import util.reload.Result

class PostConfirmRepository constructor(
    val client: OnboardingRequestsApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun confirmProcess(processId: String, securityCode: String): OnboardingResult =
        withContext(dispatcher) {
            // The raw code string is wrapped in an EnteredSecurityCode body before it is sent.
            val code = EnteredSecurityCode(securityCode)
            // Failures from the safe-call wrapper or from mapRequiredPayload arrive as
            // Result.Failure, and their exception is passed through unchanged.
            return@withContext when (val result = onboardingRequestsSafeApiCall { client.confirmRequest(processId, code) }.mapRequiredPayload()) {
                is Result.Success -> {
                    val statusCode = result.data.statusCode
                    // On a success code the result is Empty, with no data. A non-success code
                    // gives Error with that code rather than a Failure.
                    if (ErrorCodeMapper.isSuccess(statusCode)) {
                        OnboardingResult.Empty
                    } else {
                        OnboardingResult.Error(statusCode)
                    }
                }
                is Result.Failure -> OnboardingResult.Failure(result.exception)
            }
        }
}
