/*
 * Turns the shared appointment view model's event stream into the form step the form screen should
 * show, and republishes that model's bottom-sheet height as LiveData. Each event is mapped by
 * toFormStep to exactly one FormStep, and each step carries a fragment name built from its ids.
 * onRetry only forwards to the shared model.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentEvent2
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel

class AppointmentFormViewModel(
    private val createAppointmentViewModel: CreateAppointmentViewModel,
) : ViewModel() {
    /**
     * asLiveData collects the upstream flow only while this LiveData has active observers.
     */
    val bottomSheetHeight: LiveData<BottomSheetHeight> =
        createAppointmentViewModel.bottomSheetHeight.asLiveData()
    val formStep: LiveData<FormStep> =
        createAppointmentViewModel.events.map { event -> toFormStep(event) }

    fun onRetry() {
        createAppointmentViewModel.onRetry()
    }

    /**
     * The mapping is fixed, and it is not name-for-name: CloseEvent goes back to the starting
     * question, ResetEvent gives the branch step, RefreshEvent gives the calendar and DismissEvent
     * gives personal confirmation.
     */
    private fun toFormStep(event: CreateAppointmentEvent2): FormStep =
        when (event) {
            is CreateAppointmentEvent2.CloseEvent -> firstQuestionStep()
            is CreateAppointmentEvent2.QuestionStep -> questionStep(event.questionId)
            is CreateAppointmentEvent2.EndFlowStep -> endFlowStep(event.questionId, event.answerId)
            is CreateAppointmentEvent2.ResetEvent -> branchStep()
            is CreateAppointmentEvent2.RefreshEvent -> calendarStep()
            is CreateAppointmentEvent2.DismissEvent -> personalConfirmationStep()
        }

    /**
     * The starting question is the only question step built with addToBackStack false, so
     * returning to it does not stack another entry.
     */
    private fun firstQuestionStep() = questionStep(createAppointmentViewModel.questionnaire.startingQuestionId, addToBackStack = false)

    /**
     * For example, questionId "q1" gives fragment name "question_q1" with addToBackStack true.
     */
    private fun questionStep(questionId: String, addToBackStack: Boolean = true) =
        FormStep.QuestionStep(questionId, "question_$questionId", addToBackStack)

    /**
     * For example, "q1" and "a2" give fragment name "end_flow_q1_a2".
     */
    private fun endFlowStep(questionId: String, answerId: String) =
        FormStep.EndFlowStep(questionId, answerId, "end_flow_${questionId}_$answerId")

    /**
     * These steps use constant names, so repeated events yield equal step objects.
     */
    private fun branchStep() = FormStep.BranchStep("branch")

    private fun calendarStep() = FormStep.CalendarStep("calendar")

    private fun personalConfirmationStep() = FormStep.PersonalConfirmationStep("personalConfirmation")
}
