package util.onboarding5

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.EnteredSecurityCode
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.Address
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessageResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProposalIdResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.SecurityHash
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request.SendIdentityDocumentRequestEntity
import okhttp3.ResponseBody
import util.bfu.a
import util.bfu.f
import util.bfu.k
import util.bfu.o
import util.bfu.p
import util.bfu.s
import util.bfu.t
import util.bfu.u
import util.bfu.w
import util.bfu.y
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
    @o(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/confirm")
    suspend fun confirmRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String,
        @a enteredSecurityCode: EnteredSecurityCode
    ): CommonApiResult<OnboardingRequestsResponse>

    /**
     * Update requests API.
     *
     * @param orchestrationProcessId for which update is needed
     * @param onboardingRequest object containing the information about the onboarding request
     *
     * @return [CommonApiResult] with a [OnboardingRequestsMessageResponse] - the response from the network
     */
    @p(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}")
    suspend fun updateOnboardingRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String,
        @a onboardingRequest: OnboardingRequestsResponse
    ): CommonApiResult<OnboardingRequestsMessageResponse>

    /**
     * Send Identity Image API.
     *
     * @param orchestrationProcessId for which identity image is needed to be send
     * @param entity containing the request needed to be send to backend
     *
     * @return [CommonApiResult] with a [OnboardingRequestsMessageResponse] - the response from the network
     */
    @o(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/sendImage")
    suspend fun sendIdentityImage(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String,
        @a entity: SendIdentityDocumentRequestEntity
    ): CommonApiResult<OnboardingRequestsMessageResponse>

    /**
     * Get proposal document.
     *
     * @param proposalId the id of the proposal
     * @param processInstanceId process instance id needed for request
     *
     * @return the document as a response body
     */
    @w
    @k(a = ["Accept: image/webp,image/apng,image/*,*/*;q=0.8"])
    @f(a = "/documents/unauthenticated/{proposalId}?sourceId=BPM")
    suspend fun getProposalDocument(
        @s(a = "proposalId") proposalId: String,
        @t(a = "processInstanceId") processInstanceId: String
    ): ResponseBody

    /**
     * Get requests API.
     *
     * @param orchestrationProcessId for which the requests are needed
     * @return [CommonApiResult] with a [OnboardingRequestsResponse] - the response from the network
     */
    @f(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}")
    suspend fun getOnboardingRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<OnboardingRequestsResponse>

    /**
     * API covers the Dutch addresses
     * @param queries query parameters of the address lookup
     * @return [CommonApiResult] with a [Address] - the response from the network
     */
    @f(a = "/addresses/unauthenticated/nl")
    suspend fun getAddresses(
        @u queries: Map<String, String>
    ): CommonApiResult<Address>

    /**
     * Submit requests API.
     *
     * @param orchestrationProcessId for which the requests are needed
     * @return [CommonApiResult] with a [ProposalIdResult] - the response from the network
     */
    @o(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/submit")
    suspend fun submitOnboardingRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<ProposalIdResult>

    /**
     * Request Security Code requests API.
     *
     * @param orchestrationProcessId for which the security code is needed
     * @return [CommonApiResult] with a [SecurityHash] - the response from the network
     */
    @o(a = "ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/requestsecuritycode")
    suspend fun requestSecurityCode(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<SecurityHash>

    /**
     * Download a document.
     *
     * @param url for which the document is needed
     * @return ResponseBody - the response from the network
     */
    @w
    @f
    suspend fun downloadDocument(@y url: String): ResponseBody

    /**
     * Reset Onboarding for some Orchestration process
     * @param orchestrationProcessId the id of the orchestration process
     * @return [CommonApiResult] with a [OnboardingRequestsResponse] - the response from the network
     */
    @o(a = "/ssr/unauthenticated/onboardingrequests/package/v1/{orchestrationProcessId}/reset")
    suspend fun resetOnboardingRequest(
        @s(a = "orchestrationProcessId") orchestrationProcessId: String
    ): CommonApiResult<OnboardingRequestsResponse>
}
