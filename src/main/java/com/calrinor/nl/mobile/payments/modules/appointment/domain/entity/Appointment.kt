/*
 * Declares the read-only fields an appointment exposes: identifier, start and end dates, adviser,
 * customer, status.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

import java.util.Date

interface Appointment {
    val activityId: String
    val startDate: Date
    val endDate: Date
    val adviser: Adviser
    val customer: Customer
    val status: AppointmentStatus
}
