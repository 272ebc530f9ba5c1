package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * An online [Appointment].
 */
interface OnlineAppointment : Appointment
