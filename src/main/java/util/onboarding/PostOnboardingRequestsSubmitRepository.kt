/*
 * Submits an onboarding request through the safe API wrapper and returns the proposal ID when the
 * call succeeds.
 */
package util.onboarding

import util.apicall.mapRequiredPayload
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.onboardingRequestsSafeApiCall
import util.reload.Result

class PostOnboardingRequestsSubmitRepository constructor(private val client: OnboardingRequestsApi) {

    suspend fun submitProcess(processId: String): ProposalResult {
        // Any failure becomes ProposalResult.None and the exception is not kept, so callers cannot
        // tell causes apart.
        return when (val result = onboardingRequestsSafeApiCall { client.submitOnboardingRequest(processId) }.mapRequiredPayload()) {
            is Result.Success -> ProposalResult.Success(result.data.proposalId)
            is Result.Failure -> ProposalResult.None
        }
    }
}
