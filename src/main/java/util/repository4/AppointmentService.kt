/*
 * Contract for appointment operations: loading one appointment's details, loading a summary that
 * takes no appointment, and cancelling one appointment; each call suspends and returns a Resource
 * of String.
 */
package util.repository4

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import util.reload.Resource

interface AppointmentService {

    suspend fun fetchDetails(appointment: Appointment): Resource<String>

    suspend fun fetchSummary(): Resource<String>

    suspend fun cancelAppointment(appointment: Appointment): Resource<String>
}
