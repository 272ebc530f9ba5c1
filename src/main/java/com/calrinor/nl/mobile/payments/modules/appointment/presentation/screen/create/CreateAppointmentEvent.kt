/*
 * Three singleton events that CreateAppointmentActivity turns into showing the intro, showing the
 * form, or closing.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create

sealed class CreateAppointmentEvent {
    object ShowSelection : CreateAppointmentEvent()
    object ShowForm : CreateAppointmentEvent()
    object CloseScreen : CreateAppointmentEvent()
}
