/*
 * Loads the user's personal data from the appointment API inside DispatcherProvider.io and reports
 * the outcome as a Result. Exceptions thrown by the call or by the payload mapping come back as
 * Result.Failure carrying a ServerDataException.
 */
package util.repository3

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.appointment.AppointmentApi
import util.appointment.model.PersonalInfo
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.repository4.ProfileSource

/**
 * A repository class providing access to the personal data endpoints.
 *
 * @param api The API.
 */
class PersonalInfoRepository(private val api: AppointmentApi) : ProfileSource {

    override suspend fun loadProfile(): Result<PersonalInfo> = withContext(DispatcherProvider.io) {
        try {
            // The response from safeApiCall is turned by mapRequiredPayload into the Result that
            // is returned.
            val response = safeApiCall { api.getPersonalData() }
            response.mapRequiredPayload()
        } catch (serverDataException: ServerDataException) {
            Result.Failure(serverDataException)
        } catch (ex: Exception) {
            // Any other exception is wrapped in a ServerDataException of type GENERIC, with the
            // original exception passed in.
            Result.Failure(
                ServerDataException(
                    IceException.IceExceptionType.GENERIC,
                    ex
                )
            )
        }
    }
}
