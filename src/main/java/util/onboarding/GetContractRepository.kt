package util.onboarding

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.NetworkClientFactory
import util.onboarding5.OnboardingRequestsApi
import util.onboardingresult.ApiResult2

class GetContractRepository(retrofitManager: NetworkClientFactory) {

    private val client = retrofitManager.createRestClient().create(OnboardingRequestsApi::class.java)

    suspend fun getDocuments(proposalId: String, documentId: String): ApiResult2 {
        return try {
            ApiResult2.Success(client.getProposalDocument(proposalId, documentId))
        } catch (ex: Exception) {
            // Any exception, whatever its cause, is reported as a NETWORK error, and the original
            // exception is not kept.
            ApiResult2.Failure(ServerDataException(IceException.IceExceptionType.NETWORK))
        }
    }

}
