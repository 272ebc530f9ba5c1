/*
 * Sealed set of destinations the appointment form can show. Each destination carries the fragment
 * name to use plus any question or answer ids, and equal values compare equal because every
 * subclass is a data class.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form

sealed class FormStep {
    data class QuestionStep(val questionId: String, val fragmentName: String, val addToBackStack: Boolean) : FormStep()
    data class EndFlowStep(val questionId: String, val answerId: String, val fragmentName: String) : FormStep()
    data class BranchStep(val fragmentName: String) : FormStep()
    data class CalendarStep(val fragmentName: String) : FormStep()
    data class PersonalConfirmationStep(val fragmentName: String) : FormStep()
}
