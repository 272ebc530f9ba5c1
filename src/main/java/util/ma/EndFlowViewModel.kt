/*
 * Finds the chosen question and answer in the shared questionnaire and exposes the answer's
 * end-flow outcome. It reports to the analytics tracker once when the model is created and again
 * on each click.
 */
package util.ma

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import util.questionnaire2.Outcome
import util.repository4.QuestionnaireView

class EndFlowViewModel(
    questionId: String,
    answerId: String,
    createAppointmentViewModel: CreateAppointmentViewModel,
    private val analyticsTracker: QuestionnaireView,
) : ViewModel() {
    /**
     * first throws if no question or answer has the given id, and the cast throws if the answer's
     * action is not EndFlow.
     */
    private val question =
        createAppointmentViewModel.questionnaire.questions.first { it.id == questionId }

    private val answer = question.answers.first { it.id == answerId }
    private val action = answer.action as Outcome.EndFlow

    init {
        analyticsTracker.showEndFlow(question, answer, action)
    }

    val endFlowAction: Outcome.EndFlow
        get() = action

    fun trackClick() {
        analyticsTracker.showEndFlowAction(question, answer, action)
    }
}
