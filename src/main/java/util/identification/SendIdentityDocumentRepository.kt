/*
 * Sends one identity document image to the onboarding API for an orchestration process and turns
 * the response into a domain result. The request is mapped to an entity first, the call runs on
 * the IO dispatcher, and only the first returned message is kept as a status code.
 */
package util.identification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsMessage
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentRequestModel
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.dossier.SendIdentityDocumentResult
import util.extensions.identity
import util.onboarding5.OnboardingRequestsApi
import util.onboarding5.OnboardingStatusCode
import util.reload.Result

class SendIdentityDocumentRepository(private val api: OnboardingRequestsApi) {

    suspend fun sendDocument(request: SendIdentityDocumentRequestModel): Result<SendIdentityDocumentResult> {
        val entity = request.toEntity()
        val result = withContext(DispatcherProvider.io) {
            // The API call and its payload mapping both run inside the IO context.
            safeApiCall { api.sendIdentityImage(request.orchestrationProcessId, entity) }.mapRequiredPayload()
        }
        // A failure is returned as is; a success keeps only the first message.
        return when (result) {
            is Result.Success -> Result.Success(
                SendIdentityDocumentResult(
                    "someId",
                    mapMessage(result.value.messages.firstOrNull())
                )
            )
            is Result.Failure -> result
        }.identity()
    }

    /**
     * Returns null when the response has no messages, so the result then carries no status code.
     */
    private fun mapMessage(message: OnboardingRequestsMessage?) =
        message?.let { OnboardingStatusCode(it.messageKey) }
}
