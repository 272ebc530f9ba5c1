/*
 * What choosing an answer leads to: another question by id, an ending screen with an optional
 * link, or closing the flow.
 */
package util.questionnaire2

sealed class Outcome {
    data class NextQuestion(
        val questionId: String
    ) : Outcome()

    data class EndFlow(
        val title: String,
        val text: String,
        val callToAction: CallToAction?
    ) : Outcome()

    object Close : Outcome()
}
