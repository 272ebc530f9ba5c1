/*
 * Fetches the appointment list from OamAppointmentApi on the io dispatcher and checks the response
 * with a chain of result handlers. It then converts the payload into domain appointments with
 * OamAppointmentDaoTransformer. Failures come back as Result.Failure rather than being thrown.
 */
package util.oam

import com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result.OamResult
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.PayloadCheckHandler
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.questionnaire.OamAppointmentDaoTransformer
import util.dispatchers.DispatcherProvider
import util.oamapi.OamAppointmentApi
import util.reload.Result
import util.reload.map
import util.repository4.AppointmentListSource

internal class OamAppointmentRepositoryImpl(private val oamAppointmentApi: OamAppointmentApi,
                                            private val oamAppointmentDaoTransformer: OamAppointmentDaoTransformer,
): AppointmentListSource {

    override suspend fun listAppointments(): Result<List<Appointment>> = withContext(DispatcherProvider.io) {
        try {
            // The handlers nest from the outside in: ApiErrorCheckHandler wraps
            // NotFoundFallbackCallback. That callback sends a 404 straight to PayloadCheckHandler
            // and sends any other status through HttpStatusCheckHandler first.
            val handler = ApiErrorCheckHandler<OamResult>(NotFoundFallbackCallback(PayloadCheckHandler()))
            val serviceResult = safeApiCall(handler) {
                oamAppointmentApi.fetchAppointments()
            }
            // The payload is required, and the transformer's list replaces it in the successful
            // result.
            serviceResult.mapRequiredPayload().map { oamAppointmentDaoTransformer.convert(it) }
        } catch (e: ServerDataException) {
            // A ServerDataException keeps its own type.
            Result.Failure(e)
        } catch (e: Exception) {
            // Any other exception raised in this block is wrapped with type SERVER, unlike the
            // GENERIC type used by the IB repository.
            Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER, e))
        }
    }
}
