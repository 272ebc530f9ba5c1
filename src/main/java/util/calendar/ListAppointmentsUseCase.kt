/*
 * Produces a flow for the appointment list. It emits Loading, loads the list once, keeps only NEW
 * appointments ordered by start date, and then emits the converted result.
 */
package util.calendar

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import util.reload.Result
import util.reload.Response
import util.reload.map
import util.reload.toFlowResponse
import util.repository4.AppointmentListSource

class ListAppointmentsUseCase(
    private val appointmentRepository: AppointmentListSource
) {
    /**
     * The flow is cold, so each collector starts its own load and sees Loading first.
     */
    operator fun invoke(): Flow<Response<List<Appointment>>> = flow<Response<List<Appointment>>> {
        emit(Response.Loading)
        val resourceAppointments: Result<List<Appointment>> = appointmentRepository.listAppointments()
        // Appointments with any other status are dropped. For example, NEW 14:00, another status
        // 09:00 and NEW 11:00 come out as 11:00, 14:00. sortedWith is stable, so equal start dates
        // keep their loaded order.
        val result: Result<List<Appointment>> = resourceAppointments.map { allAppointments: List<Appointment> ->
            allAppointments.filter { appointment: Appointment ->
                appointment.status == AppointmentStatus.NEW
            }.sortedWith(compareBy { appointment: Appointment ->
                appointment.startDate
            })
        }
        emit(result.toFlowResponse())
    }
}
