/*
 * Wraps three identity-verification APIs in suspend calls that return Result values. The string
 * from createTransactionId fits the transactionId parameter of the document and selfie
 * submissions, where it goes into the request headers. updateProcessStatus sends a status patch
 * and records failures to Crashlytics instead of returning them. The transaction id is the only
 * state carried between calls, and the caller holds it.
 */
package util.sx

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.BiometricDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.Content
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.IdentityDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.IdvTransactionAction
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.TransactionDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.VerificationIdentifierStatus
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.CommonStatusResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.result.DocumentExtractionResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.extensions.identity
import util.idvflow.BiometricVerificationApi
import util.idvflow.IdentityDocumentApi
import util.idvflow.TransactionIdApi
import util.reload.Result

class IdvRepository(
    private val documentApi: IdentityDocumentApi,
    private val selfieApi: BiometricVerificationApi,
    private val transactionApi: TransactionIdApi
) {
    /**
     * Asks for a transaction covering automatic identification and verification, and returns only
     * its transactionId, passing any failure's error on unchanged.
     */
    suspend fun createTransactionId(): Result<String> {
        val document = TransactionDocument(
            listOf(
                IdvTransactionAction.IDENTIFICATION_AUTO,
                IdvTransactionAction.VERIFICATION_AUTO
            )
        )
        // The mapped result is either Success or Failure, so the when covers both and rebuilds the
        // Result around the id string.
        return when (val result = safeApiCall { transactionApi.createTransactionId(document) }.mapRequiredPayload()) {
            is Result.Success -> Result.Success(result.data.transactionId)
            is Result.Failure -> Result.Failure(result.error)
        }.identity()
    }

    /**
     * Submits all page strings as one content block under the given document type and returns the
     * extraction result.
     */
    suspend fun sendIdentityDocument(
        type: DocumentType,
        transactionId: String,
        pages: List<String>
    ): Result<DocumentExtractionResult> {
        val identityDocument = IdentityDocument(
            content = Content(pages),
            documentType = type
        )
        val headers = createHeaders(transactionId)
        return safeApiCall {
            documentApi.submitIdentityDocument(
                identityDocument = identityDocument,
                headers = headers
            )
        }.mapRequiredPayload()
    }

    suspend fun sendSelfieDocument(
        image: String,
        transactionId: String,
        fileName: String
    ): Result<CommonStatusResult> {
        // A single image becomes the selfie content, and fileName is sent as the extraction
        // request id.
        val biometricDocument = BiometricDocument(
            selfieContent = Content(listOf(image)),
            extractionRequestId = fileName
        )
        val headers = createHeaders(transactionId)
        return safeApiCall {
            selfieApi.submitBiometricVerification(
                biometricDocument = biometricDocument,
                headers = headers
            )
        }.mapRequiredPayload()
    }

    /**
     * The document argument is passed as transactionId. Any Throwable is recorded to Crashlytics
     * and not rethrown, so the caller gets no sign of failure.
     */
    suspend fun updateProcessStatus(document: String, status: String) {
        try {
            documentApi.patchVerificationIdentifier(transactionId = document, verificationIdentifierStatus = VerificationIdentifierStatus(status = status))
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The one traceId fills both Transaction-Id and Trace-Id, and Consumer-Id is a fixed literal.
     */
    private fun createHeaders(traceId: String) = mapOf("Transaction-Id" to traceId,
        "Trace-Id" to traceId,
        "Consumer-Id" to "YOUR_CONSUMER_ID")

    companion object
}
