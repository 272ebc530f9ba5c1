/*
 * Contract for a screen that renders a questionnaire: clearing it, showing a question, marking the
 * chosen answer, showing an ending or an ending's action, and showing an error. The two ending
 * methods also receive the question and answer that led to that ending.
 */
package util.repository4

import util.questionnaire2.Answer
import util.questionnaire2.Outcome
import util.questionnaire2.Question

interface QuestionnaireView {

    fun clearView()

    fun showQuestion(question: Question)

    fun showAnswerSelection(
        question: Question,
        answer: Answer
    )

    fun showEndFlow(
        question: Question,
        answer: Answer,
        endFlow: Outcome.EndFlow
    )

    fun showError()

    fun showEndFlowAction(
        question: Question,
        answer: Answer,
        endFlow: Outcome.EndFlow
    )
}
