/*
 * Sends a save request for a single email address through the repository and turns a successful
 * reply into what the caller needs to sign the change. The work runs on the IO dispatcher. The
 * reply's sign item becomes the one key pair to sign, and the signing service builds device data
 * for that same pair.
 */
package util.email2

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailAddresses
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailClientServiceResponse
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import kotlinx.coroutines.withContext
import util.changeemail.ChangeEmailSigningInfo
import util.network.DeviceRegistryService
import util.email.EmailRepository
import util.reload.Result
import util.reload.map
import util.dispatchers.DispatcherProvider

class RequestSaveEmailUseCase(private val repository: EmailRepository,
                              private val signingManager: DeviceRegistryService) {
    data class Parameters(val bcNumber: String, val emailAddress: String)

    suspend fun execute(parameters: Parameters): Result<ChangeEmailSigningInfo> =
        withContext(DispatcherProvider.io) {
            /**
             * bcNumber is parsed with String.toInt(), so a non-numeric or out-of-range number
             * throws NumberFormatException before the repository is called.
             */
            val emailAddresses = EmailAddresses(
                bcNumber = parameters.bcNumber.toInt(),
                _resourceType = "PrivateBusinessContact",
                emailAddresses = listOf(EmailAddresses.EmailAddress(parameters.emailAddress)))
            repository.requestSaveEmails(emailAddresses)
                    .map { requestOut: EmailClientServiceResponse.EmailClientServiceRequestOut ->
                        val itemsToSign = arrayOf(SigningKeyValue(requestOut.signItem.sourceId, requestOut.signItem.itemId))
                        val registerDeviceData = signingManager.buildRequest(itemsToSign)
                        val signingItems = SigningItems(itemsToSign, registerDeviceData)
                        // The reply's processId travels with the signing items so a later step can
                        // refer to this same save request.
                        ChangeEmailSigningInfo(signingItems, requestOut.processId)
                    }
        }

    companion object
}
