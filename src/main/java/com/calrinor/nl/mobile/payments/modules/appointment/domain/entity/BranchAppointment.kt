package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * A branch [Appointment].
 */
interface BranchAppointment : Appointment
