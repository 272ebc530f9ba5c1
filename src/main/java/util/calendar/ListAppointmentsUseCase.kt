package util.calendar

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.reload.RepositoryResult
import util.reload.Response
import util.reload.mapResultSuccess
import util.reload.toAbnFlowResponse
import util.repository4.AppointmentListSource

class ListAppointmentsUseCase(
    private val appointmentRepository: AppointmentListSource
) {
    operator fun invoke(): Flow<Response<List<Appointment>>> = flow<Response<List<Appointment>>> {
        emit(Response.Loading)
        val resourceAppointments: RepositoryResult<List<Appointment>> = appointmentRepository.loadAppointments()
        val result: RepositoryResult<List<Appointment>> = resourceAppointments.mapResultSuccess { allAppointments: List<Appointment> ->
            allAppointments.filter { appointment: Appointment ->
                appointment.status == AppointmentStatus.NEW
            }.sortedWith(compareBy { appointment: Appointment ->
                appointment.startDate
            })
        }
        emit(result.toAbnFlowResponse())
    }
}
