package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * Extension of the [Appointment] interface.
 */
interface ExtendedAppointment : Appointment {
    val address: String?
}
