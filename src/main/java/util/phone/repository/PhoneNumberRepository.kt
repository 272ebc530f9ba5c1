/*
 * Sends phone data to PhoneApi and returns one field of the response as a Result. Each call runs
 * on the IO dispatcher inside safeApiCall. Its result goes through mapRequiredPayload to the typed
 * response, and map then keeps one nested field.
 */
package util.phone.repository

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneBusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceRequest
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceRequestOut
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceResponse
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.data.result.PhoneNumberValidationResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.phoneapi.PhoneApi
import util.reload.Result
import util.reload.map

class PhoneNumberRepository(private val api: PhoneApi) {
    /**
     * Wraps the single contact in a one-element subjectBusinessContacts list and returns only the
     * response's phoneClientServiceRequest.
     */
    suspend fun requestSavePhoneNumbers(
        phoneBusinessContact: PhoneBusinessContact
    ): Result<PhoneClientServiceRequestOut> = withContext(DispatcherProvider.io) {
        safeApiCall {
            api.submitPhoneClientServiceRequest(
                PhoneClientServiceRequest(
                    subjectBusinessContacts = listOf(phoneBusinessContact)
                )
            )
        }.mapRequiredPayload<PhoneClientServiceResponse>().map { it.phoneClientServiceRequest }
    }

    suspend fun validatePhoneNumber(
        internationalCallingCode: String,
        phoneNumber: String,
        countryCode: String
    ): Result<PhoneNumber> = withContext(DispatcherProvider.io) {
        // The fourth argument is a fixed literal rather than a parameter, and only
        // phoneNumberValidationDetails is kept from the response.
        safeApiCall {
            api.validatePhoneNumber(
                internationalCallingCode,
                phoneNumber,
                countryCode,
                "CUSTOMER_ID"
            )
        }.mapRequiredPayload<PhoneNumberValidationResponse>().map {
            it.phoneNumberValidationDetails
        }
    }
}
