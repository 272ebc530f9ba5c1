/*
 * Describes the one-shot steps the appointment view model emits while the questionnaire is
 * answered; the data classes carry the IDs the screen needs to navigate.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create

sealed class CreateAppointmentEvent2 {
    object ResetEvent : CreateAppointmentEvent2()
    data class QuestionStep(val questionId: String) : CreateAppointmentEvent2()
    data class EndFlowStep(val questionId: String, val answerId: String) : CreateAppointmentEvent2()

    object RefreshEvent : CreateAppointmentEvent2()
    object DismissEvent : CreateAppointmentEvent2()
    object CloseEvent : CreateAppointmentEvent2()
}
