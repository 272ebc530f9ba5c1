/*
 * Sends the sign call for an orchestration process on the IO dispatcher and turns the wrapped API
 * result into a Result.
 */
package util.signing5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.signingrequest.SignRequest

internal class SigningRepository(
    private val api: SigningApi
) {
    suspend fun invoke(
        orchestrationProcessId: String
    ): Result<OnboardingRequestsMessageResponse> = withContext(DispatcherProvider.io) {
        // The body is always a SignRequest carrying "signProcess"; safeApiCall wraps the call, and
        // mapRequiredPayload converts its outcome into a Result of the response.
        safeApiCall {
            api.signOnboardingRequest(
                orchestrationProcessId = orchestrationProcessId,
                request = SignRequest("signProcess")
            )
        }.mapRequiredPayload()
    }
}
