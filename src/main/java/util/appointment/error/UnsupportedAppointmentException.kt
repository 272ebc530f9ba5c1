/*
 * Thrown when an appointment subtype has no handling; the message names its runtime class.
 */
package util.appointment.error

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment

class UnsupportedAppointmentException(appointment: Appointment) : IllegalStateException(
    "No implementation available for ${appointment.javaClass.simpleName}"
)
