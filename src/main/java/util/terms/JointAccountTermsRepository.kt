/*
 * Downloads the joint account (DKW) terms and conditions document, using a URL read from
 * Translations and the Retrofit OnboardingRequestsApi client. The result is wrapped in
 * ResponseBodyResult, and a thrown exception becomes a Failure.
 */
package util.terms

import com.eldevex.framework.error.exception.IceException
import util.apicall.NetworkClientFactory
import util.onboarding5.OnboardingRequestsApi
import util.onboardingresult.ResponseBodyResult
import util.text2.Translations

internal class JointAccountTermsRepository(
    private val retrofitManager: NetworkClientFactory,
    private val remoteFunctionality: Translations
) : TermsRepository {
    private val client = retrofitManager.createRestClient()
        .create(OnboardingRequestsApi::class.java)

    /**
     * The isStudent argument does not affect the result: the same DKW terms URL is always used.
     */
    override suspend fun getTermsDocument(isStudent: Boolean): ResponseBodyResult {
        val url = remoteFunctionality.getString("CUSTOMER_ONBOARDING_DKW_TERMS_CONDITIONS")

        return try {
            ResponseBodyResult.Success(client.downloadDocument(url))
        } catch (ex: Exception) {
            // The original exception is kept as the cause inside a NETWORK-typed
            // ServerDataException.
            ResponseBodyResult.Failure(
                com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.NETWORK,
                    ex
                )
            )
        }
    }
}
