/*
 * Downloads the customer onboarding terms and conditions document. The document URL comes from
 * Translations under one of two keys, chosen by the student flag, and the Retrofit
 * OnboardingRequestsApi client fetches it. The outcome is wrapped in ResponseBodyResult, so
 * callers handle a Success or a Failure instead of catching exceptions.
 */
package util.terms

import com.eldevex.framework.error.exception.IceException
import util.apicall.NetworkClientFactory
import util.onboarding5.OnboardingRequestsApi
import util.onboardingresult.ResponseBodyResult
import util.text2.Translations

internal class CustomerTermsRepository(
    private val retrofitManager: NetworkClientFactory,
    private val remoteFunctionality: Translations
) : TermsRepository {

    /**
     * The API client is created once, when the repository is constructed, and reused for every
     * download.
     */
    private val client = retrofitManager.createRestClient()
        .create(OnboardingRequestsApi::class.java)


    override suspend fun getTermsDocument(isStudent: Boolean): ResponseBodyResult  {
        // Students get the student-specific terms URL; everyone else gets the general one.
        val url = if (isStudent) {
            remoteFunctionality.getString("CUSTOMER_ONBOARDING_TERMS_CONDITIONS_STUDENTS")
        } else {
            remoteFunctionality.getString("CUSTOMER_ONBOARDING_TERMS_CONDITIONS")
        }

        // Any exception from the download becomes a Failure tagged as a NETWORK
        // ServerDataException that keeps the original cause.
        return try {
            ResponseBodyResult.Success(client.downloadDocument(url))
        } catch (ex: Exception) {
            ResponseBodyResult.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.NETWORK, ex))
        }
    }

}
