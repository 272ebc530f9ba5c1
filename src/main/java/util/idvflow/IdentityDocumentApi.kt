/*
 * Retrofit interface for two identity-document calls. One submits a document for extraction with
 * per-call headers. The other patches the verification-identifier status of a transaction named in
 * the URL path. Both suspend and wrap their responses in CommonApiResult.
 */
package util.idvflow

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.IdentityDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.VerificationIdentifierStatus
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.CommonStatusResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.DocumentExtractionResult
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import util.result.CommonApiResult

interface IdentityDocumentApi {

    /**
     * The extracted data comes back as DocumentExtractionResult inside CommonApiResult.
     */
    @POST("ssr/unauthenticated/identitydocument/extractionrequests/v1")
    suspend fun submitIdentityDocument(
        @Body identityDocument: IdentityDocument,
        @HeaderMap headers: Map<String, String>
    ): CommonApiResult<DocumentExtractionResult>

    /**
     * transactionId fills the {transactionId} path segment, and the status object is the body.
     * This method takes no header map, unlike submitIdentityDocument.
     */
    @POST("ssr/unauthenticated/identitydocument/verificationidentifiergeneration/v1/patch/{transactionId}")
    suspend fun patchVerificationIdentifier(
        @Path("transactionId") transactionId: String,
        @Body verificationIdentifierStatus: VerificationIdentifierStatus
    ): CommonApiResult<CommonStatusResult>
}
