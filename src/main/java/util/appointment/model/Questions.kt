/*
 * The question set that getQuestions returns, with its intent, mode and starting question id.
 */
package util.appointment.model

data class Questions(
    val id: String,
    val intentId: String,
    val mode: String,
    val startingQuestionId: String,
    val questions: List<Question>
)
