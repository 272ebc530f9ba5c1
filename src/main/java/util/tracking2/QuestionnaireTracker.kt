/*
 * Implements the questionnaire view contract as an analytics sink only: each callback sends one
 * event and draws nothing. Each event starts from a fixed event type and gets a label from
 * withLabel. Question parameters are then layered on through AnalyticsEventFactory.create. The
 * answer and end-flow callbacks also add answer parameters.
 */
package util.tracking2

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.questionnaire2.Answer
import util.questionnaire2.Outcome
import util.questionnaire2.Question
import util.repository4.QuestionnaireView

class QuestionnaireTracker(private val analytics: Analytics) : QuestionnaireView {

    /**
     * Clearing the view is reported as the questionnaire starting: it sends the start screen view
     * with no label or parameters.
     */
    override fun clearView() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamStartQuestionnaireEvent())
    }

    /**
     * An error is sent as the start-questionnaire screen action, so it shares its event type with
     * that action rather than having an error event of its own.
     */
    override fun showError() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.OamStartQuestionnaireEvent())
    }

    /**
     * The question title is used twice, as the label and as question_name. For example, a question
     * with id q7 and title Symptoms gives the label Symptoms, question_id q7 and question_name
     * Symptoms.
     */
    override fun showQuestion(question: Question) {
        analytics.trackScreenView(
            withQuestion(
                AnalyticsEventFactory.withLabel(
                    AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamQuestionnaireEvent(),
                    question.title
                ),
                question
            )
        )
    }

    /**
     * The wrapping order is label, then question, then answer, and the label is the answer text.
     * For example, answer Yes (id a2) to question q7 gives the label Yes, plus question_id q7 and
     * answer_id a2.
     */
    override fun showAnswerSelection(question: Question, answer: Answer) {
        analytics.trackScreenAction(
            withAnswer(
                withQuestion(
                    AnalyticsEventFactory.withLabel(
                        AnalyticsEvents.SettingsEvents.SettingsActions.OamQuestionnaireAnswerEvent(),
                        answer.text
                    ),
                    question
                ),
                answer
            )
        )
    }

    /**
     * Sent when an answer ends the questionnaire. The label is the outcome's title, not the
     * question or answer text.
     */
    override fun showEndFlow(question: Question, answer: Answer, endFlow: Outcome.EndFlow) {
        analytics.trackScreenView(
            withAnswer(
                withQuestion(
                    AnalyticsEventFactory.withLabel(
                        AnalyticsEvents.SettingsEvents.SettingsViewGroup.OamEndQuestionnaireEvent(),
                        endFlow.title
                    ),
                    question
                ),
                answer
            )
        )
    }

    /**
     * Same label and parameters as showEndFlow, but built from the actions group's end event and
     * sent through trackScreenAction.
     */
    override fun showEndFlowAction(question: Question, answer: Answer, endFlow: Outcome.EndFlow) {
        analytics.trackScreenAction(
            withAnswer(
                withQuestion(
                    AnalyticsEventFactory.withLabel(
                        AnalyticsEvents.SettingsEvents.SettingsActions.OamEndQuestionnaireEvent(),
                        endFlow.title
                    ),
                    question
                ),
                answer
            )
        )
    }

    /**
     * Builds the question_id and question_name parameters and hands them, with the event, to
     * AnalyticsEventFactory.create.
     */
    private fun withQuestion(event: AnalyticsEvent, question: Question): AnalyticsEvent =
        AnalyticsEventFactory.create(
            event,
            mapOf(
                "question_id" to question.id,
                "question_name" to question.title
            )
        )

    /**
     * Same pattern for the answer, using answer_id and answer_name.
     */
    private fun withAnswer(event: AnalyticsEvent, answer: Answer): AnalyticsEvent =
        AnalyticsEventFactory.create(
            event,
            mapOf(
                "answer_id" to answer.id,
                "answer_name" to answer.text
            )
        )
}
