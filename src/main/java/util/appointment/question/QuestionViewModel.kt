/*
 * Finds the question with the given id in the shared questionnaire and reports it to the tracker
 * on creation. Each chosen answer goes to the parent first and is then reported.
 */
package util.appointment.question

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import util.questionnaire2.Answer
import util.repository4.QuestionnaireView

internal class QuestionViewModel(
    questionId: String,
    private val createAppointmentViewModel: CreateAppointmentViewModel,
    private val analyticsTracker: QuestionnaireView,
) : ViewModel() {

    /**
     * first throws NoSuchElementException when no question has this id, so creating the view model
     * fails.
     */
    val question = createAppointmentViewModel.questionnaire.questions.first { it.id == questionId }

    init {
        analyticsTracker.showQuestion(question)
    }

    fun submitAnswer(answer: Answer) {
        createAppointmentViewModel.selectAnswer(question, answer)
        analyticsTracker.showAnswerSelection(question, answer)
    }
}
