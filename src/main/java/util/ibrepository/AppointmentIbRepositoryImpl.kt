/*
 * Looks up one fixed AppToWebItemType through the AppWebBridge for each of the three
 * AppointmentService calls and returns the string it finds as a Resource. All three calls share
 * getSsoUrl, so the item type they pass is their only difference.
 */
package util.ibrepository

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.network.AppWebBridge
import util.reload.Resource
import util.repository4.AppointmentService

internal class AppointmentIbRepositoryImpl(private val appToWebManager: AppWebBridge
): AppointmentService {

    override suspend fun fetchSummary(): Resource<String> = getSsoUrl(AppToWebItemType.ONLINE_APPOINTMENT_MAKING_CREATE)

    override suspend fun fetchDetails(appointment: Appointment): Resource<String> = getSsoUrl(AppToWebItemType.ONLINE_APPOINTMENT_MAKING_GET_PREPARED)

    override suspend fun cancelAppointment(appointment: Appointment): Resource<String> = getSsoUrl(AppToWebItemType.ONLINE_APPOINTMENT_MAKING_OVERVIEW)

    /**
     * Runs on DispatcherProvider.io and turns exceptions into Resource.Error instead of letting
     * them reach the caller.
     */
    private suspend fun getSsoUrl(type: AppToWebItemType): Resource<String> = withContext(DispatcherProvider.io) {
        try {
            val itemValue = appToWebManager.getItemValue(type)
            // A missing value also counts as a failure, reported as a GENERIC ServerDataException
            // with no cause.
            if (itemValue == null) {
                Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC))
            } else {
                Resource.Success(itemValue)
            }
        } catch (e: ServerDataException) {
            // This catch comes before the general one, so a ServerDataException is passed on as it
            // is rather than being rewrapped as GENERIC.
            Resource.Error(e)
        } catch (e: Exception) {
            // Any other exception is wrapped as GENERIC, keeping the original as its cause.
            Resource.Error(ServerDataException(IceException.IceExceptionType.GENERIC, e))
        }
    }
}
