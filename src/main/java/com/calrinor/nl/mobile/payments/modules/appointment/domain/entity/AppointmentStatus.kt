package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * The status of an appointment.
 */
enum class AppointmentStatus {
    /**
     * Status of a new appointment.
     */
    NEW,

    /**
     * Any other status.
     */
    OTHER
}
