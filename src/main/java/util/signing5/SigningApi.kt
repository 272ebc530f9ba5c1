/*
 * Retrofit interface with one suspending POST that asks the backend to sign the onboarding request
 * package of an orchestration process.
 */
package util.signing5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import util.result.CommonApiResult
import util.signingrequest.SignRequest

interface SigningApi {
    /**
     * The path starts with a slash, so Retrofit resolves it against the base URL's host root, and
     * the process id fills the path segment.
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/sign")
    suspend fun signOnboardingRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String,
        @Body request: SignRequest
    ): CommonApiResult<OnboardingRequestsMessageResponse>
}
