/*
 * Retrofit interface that posts a biometric document to an unauthenticated identity-document
 * endpoint. The caller supplies the request headers, and the status result comes back wrapped in
 * CommonApiResult.
 */
package util.idvflow

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.BiometricDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.CommonStatusResult
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import util.result.CommonApiResult

interface BiometricVerificationApi {

    /**
     * Suspending call: every entry in the headers map is sent as a request header on this call
     * only.
     */
    @POST("ssr/unauthenticated/identitydocument/biometricverificationrequests/v1")
    suspend fun submitBiometricVerification(
        @Body biometricDocument: BiometricDocument,
        @HeaderMap headers: Map<String, String>
    ): CommonApiResult<CommonStatusResult>
}
