/*
 * Contract for fetching the appointment list in one suspending call, with the list wrapped in a
 * Result.
 */
package util.repository4

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import util.reload.Result

interface AppointmentListSource {

    suspend fun listAppointments(): Result<List<Appointment>>
}
