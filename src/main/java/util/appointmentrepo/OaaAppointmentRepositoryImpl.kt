/*
 * Loads appointments from the online-appointment endpoint and turns them into domain Appointment
 * entities. The response goes through safeApiCall, mapRequiredPayload, an empty-list default and
 * AppointmentMapper. Exceptions are caught and returned as Result.Failure.
 */
package util.appointmentrepo

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.appointmentapi.OaaAppointmentApi
import util.converter.AppointmentMapper
import util.dispatchers.DispatcherProvider
import util.questionnaire.IbAppointmentTransformer
import util.reload.Result
import util.reload.map
import util.repository4.AppointmentListSource

internal class OaaAppointmentRepositoryImpl(
    private val oaaAppointmentApi: OaaAppointmentApi,
    private val oaaAppointmentDaoTransformer: IbAppointmentTransformer
) : AppointmentListSource {
    override suspend fun listAppointments(): Result<List<Appointment>> {
        // The network call and the mapping both run on the IO dispatcher, whatever context the
        // caller uses.
        return withContext(DispatcherProvider.io) {
            try {

                val response = safeApiCall { oaaAppointmentApi.fetchAppointments() }
                // A null appointments list is replaced by an empty list before mapping.
                return@withContext response
                    .mapRequiredPayload()
                    .map { it.appointmentsList.appointments ?: emptyList() }
                    .map {
                        AppointmentMapper.map(
                            oaaAppointmentDaoTransformer,
                            it
                        )
                    }
            } catch (exception: ServerDataException) {
                // This catch comes before the Exception catch, so a ServerDataException keeps its
                // own type and is not wrapped as GENERIC.
                return@withContext Result.Failure(exception)
            } catch (exception: Exception) {
                // Any other exception, including errors from mapping, is wrapped in a GENERIC
                // ServerDataException together with the original exception.
                return@withContext Result.Failure(
                    ServerDataException(IceException.IceExceptionType.GENERIC, exception)
                )
            }
        }
    }

}
