package util.terms

import com.eldevex.framework.error.exception.IceException
import util.apicall.NetworkClientFactory
import util.onboarding5.OnboardingRequestsApi
import util.onboardingresult.ApiResult2
import util.text2.Translations

internal class CustomerTermsRepository(
    private val retrofitManager: NetworkClientFactory,
    private val remoteFunctionality: Translations
) : TermsRepository {

    /**
     * The API client is built once per repository instance.
     */
    private val client = retrofitManager.createRestClient()
        .create(OnboardingRequestsApi::class.java)


    override suspend fun getTermsDocument(isStudent: Boolean): ApiResult2  {
        // The document URL is read from a translation key, chosen by isStudent.
        val url = if (isStudent) {
            remoteFunctionality.getString("CUSTOMER_ONBOARDING_TERMS_CONDITIONS_STUDENTS")
        } else {
            remoteFunctionality.getString("CUSTOMER_ONBOARDING_TERMS_CONDITIONS")
        }

        // Any exception from the download becomes a Failure of type NETWORK instead of being
        // thrown.
        return try {
            ApiResult2.Success(client.downloadDocument(url))
        } catch (ex: Exception) {
            ApiResult2.Failure(com.eldevex.framework.error.exception.a(IceException.IceExceptionType.NETWORK, ex))
        }
    }

}
