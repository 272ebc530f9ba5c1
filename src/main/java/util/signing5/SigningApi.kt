package util.signing5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import util.bfu.a
import util.bfu.o
import util.bfu.s
import util.result.CommonApiResult
import util.signingrequest.SignRequest

interface SigningApi {
    /**
     * The orchestrationProcessId path segment identifies the onboarding package to sign.
     */
    @o(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/sign")
    suspend fun signOnboardingRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String,
        @a request: SignRequest
    ): CommonApiResult<OnboardingRequestsMessageResponse>
}
