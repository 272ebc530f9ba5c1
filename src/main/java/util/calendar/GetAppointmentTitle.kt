/*
 * Passes the appointment to the service's fetchDetails call and returns that Resource<String>
 * unchanged, with no mapping or error handling.
 */
package util.calendar

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import util.reload.Resource
import util.repository4.AppointmentService

class GetAppointmentTitle(
    private val repository: AppointmentService
) {
    suspend fun fetchTitle(appointment: Appointment): Resource<String> = repository.fetchDetails(appointment)
}
