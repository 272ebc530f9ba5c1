package util.onboarding

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.NetworkClientFactory
import util.onboarding5.OnboardingRequestsApi
import util.onboardingresult.ResponseBodyResult
class GetContractRepository(retrofitManager: NetworkClientFactory) {

    private val client = retrofitManager.createRestClient().create(OnboardingRequestsApi::class.java)

    suspend fun getDocuments(proposalId: String, documentId: String): ResponseBodyResult {
        return try {
            ResponseBodyResult.Success(client.getProposalDocument(proposalId, documentId))
        } catch (ex: Exception) {
            // Any exception, whatever its cause, is reported as a NETWORK error, and the original
            // exception is not kept.
            ResponseBodyResult.Failure(ServerDataException(IceException.IceExceptionType.NETWORK))
        }
    }

}
