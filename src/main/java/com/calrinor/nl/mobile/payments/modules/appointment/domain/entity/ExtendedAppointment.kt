package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * Extension of the [Appointment] interface.
 */
interface ExtendedAppointment : Appointment {
    /**
     * Non-null, so every extended appointment must supply a note string.
     */
    val note: String
}
