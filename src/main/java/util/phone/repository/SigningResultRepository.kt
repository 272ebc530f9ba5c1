/*
 * Fetches the state of a phone client service request by id, on the IO dispatcher, through
 * safeApiCall and mapRequiredPayload.
 */
package util.phone.repository

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneClientServiceResponse
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.phoneapi.PhoneClientServiceApi
import util.reload.Result

class SigningResultRepository(private val api: PhoneClientServiceApi) {

    /**
     * The payload type is inferred from the declared return type, so the whole response is
     * returned.
     */
    suspend fun getSavePhoneNumbersState(requestId: String): Result<PhoneClientServiceResponse> =
        withContext(DispatcherProvider.io) {
            safeApiCall {
                api.getPhoneClientServiceById(requestId)
            }.mapRequiredPayload()
        }
}
