package util.onboarding5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.EnteredSecurityCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Address
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProposalIdResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.SecurityHash
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request.SendIdentityDocumentRequestEntity
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import util.result.CommonApiResult

/**
 * Server exposed API for the customer onboarding module.
 */
interface OnboardingRequestsApi {

    /**
     * Confirm requests API.
     *
     * @param orchestrationProcessId for which confirmation is needed
     * @param enteredSecurityCode object containing the code provided by the customer
     *
     * @return [CommonApiResult] with a [OnboardingRequestsResponse] - the response from the network
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/confirm")
    suspend fun confirmRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String,
        @Body enteredSecurityCode: EnteredSecurityCode
    ): CommonApiResult<OnboardingRequestsResponse>

    /**
     * Update requests API.
     *
     * @param orchestrationProcessId for which update is needed
     * @param onboardingRequest object containing the information about the onboarding request
     *
     * @return [CommonApiResult] with a [OnboardingRequestsMessageResponse] - the response from the network
     */
    @PUT("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}")
    suspend fun updateOnboardingRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String,
        @Body onboardingRequest: OnboardingRequestsResponse
    ): CommonApiResult<OnboardingRequestsMessageResponse>

    /**
     * Send Identity Image API.
     *
     * @param orchestrationProcessId for which identity image is needed to be send
     * @param entity containing the request needed to be send to backend
     *
     * @return [CommonApiResult] with a [OnboardingRequestsMessageResponse] - the response from the network
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/sendImage")
    suspend fun sendIdentityImage(
        @Path("orchestrationProcessId") orchestrationProcessId: String,
        @Body entity: SendIdentityDocumentRequestEntity
    ): CommonApiResult<OnboardingRequestsMessageResponse>

    /**
     * Get proposal document.
     *
     * @param proposalId the id of the proposal
     * @param processInstanceId process instance id needed for request
     *
     * @return the document as a response body
     */
    @Streaming
    @Headers("Accept: image/webp,image/apng,image/*,*/*;q=0.8")
    @GET("/documents/unauthenticated/{proposalId}?sourceId=BPM")
    suspend fun getProposalDocument(
        @Path("proposalId") proposalId: String,
        @Query("processInstanceId") processInstanceId: String
    ): ResponseBody

    /**
     * Get requests API.
     *
     * @param orchestrationProcessId for which the requests are needed
     * @return [CommonApiResult] with a [OnboardingRequestsResponse] - the response from the network
     */
    @GET("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}")
    suspend fun getOnboardingRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<OnboardingRequestsResponse>

    /**
     * API covers the Dutch addresses
     * @param queries query parameters of the address lookup
     * @return [CommonApiResult] with a [Address] - the response from the network
     */
    @GET("/addresses/unauthenticated/nl")
    suspend fun getAddresses(
        @QueryMap queries: Map<String, String>
    ): CommonApiResult<Address>

    /**
     * Submit requests API.
     *
     * @param orchestrationProcessId for which the requests are needed
     * @return [CommonApiResult] with a [ProposalIdResult] - the response from the network
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/submit")
    suspend fun submitOnboardingRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<ProposalIdResult>

    /**
     * Request Security Code requests API.
     *
     * @param orchestrationProcessId for which the security code is needed
     * @return [CommonApiResult] with a [SecurityHash] - the response from the network
     */
    @POST("ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/requestsecuritycode")
    suspend fun requestSecurityCode(
        @Path("orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<SecurityHash>

    /**
     * Download a document.
     *
     * @param url for which the document is needed
     * @return ResponseBody - the response from the network
     */
    @Streaming
    @GET
    suspend fun downloadDocument(@Url url: String): ResponseBody

    /**
     * Reset Onboarding for some Orchestration process
     * @param orchestrationProcessId the id of the orchestration process
     * @return [CommonApiResult] with a [OnboardingRequestsResponse] - the response from the network
     */
    @POST("/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/reset")
    suspend fun resetOnboardingRequest(
        @Path("orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<OnboardingRequestsResponse>
}
