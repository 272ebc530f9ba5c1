/*
 * Wraps three EmailApi endpoints as suspend functions that return Result values. Each call
 * switches to DispatcherProvider.io, runs the API request inside safeApiCall, requires a payload
 * through mapRequiredPayload, and then maps the response to one nested object. The methods share
 * no state beyond the injected api, and none depends on another having been called first.
 */
package util.email

import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.request.EmailClientServiceRequest
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailAddresses
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailClientServiceResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.data.result.EmailValidationResponse
import kotlinx.coroutines.withContext
import util.emailapi.EmailApi
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map

class EmailRepository(private val api: EmailApi) {
    suspend fun validateEmail(
        validationType: Int,
        emailAddress: String,
        reference: String
    ): Result<EmailValidationResponse.EmailAddressValidationDetails> {
        // withContext runs the request on the IO dispatcher and suspends the caller until the
        // mapped Result is ready.
        return withContext(DispatcherProvider.io) {
            safeApiCall {
                    // The fourth argument is a fixed literal and is not taken from any parameter.
                    api.validateEmailAddress(
                        validationType,
                        emailAddress,
                        reference,
                        "CUSTOMER_ID"
                    )
                }.mapRequiredPayload().map {
                // Only the validation details leave the repository, and the rest of the payload is
                // dropped.
                it.emailAddressValidationDetails }
        }
    }

    suspend fun requestSaveEmails(
        addresses: EmailAddresses
    ): Result<EmailClientServiceResponse.EmailClientServiceRequestOut> {
        return withContext(DispatcherProvider.io) {
            safeApiCall {
                    // The single EmailAddresses value goes into a one-element list, which is the
                    // form EmailClientServiceRequest takes.
                    val request = EmailClientServiceRequest(
                        listOf(addresses)
                    )
                    api.submitEmailClientServiceRequest(request)
                }.mapRequiredPayload().map { it.emailClientServiceRequest }
        }
    }

    suspend fun getEmailChangeStatus(
        processId: String
    ): Result<EmailClientServiceResponse.EmailClientServiceRequestOut> {
        return withContext(DispatcherProvider.io) {
            safeApiCall {
                    // Status is looked up by process id and mapped to the same request-out type
                    // that requestSaveEmails returns.
                    api.getEmailClientServiceStatus(processId)
                }.mapRequiredPayload().map {
                it.emailClientServiceRequest
            }
        }
    }

    companion object
}
