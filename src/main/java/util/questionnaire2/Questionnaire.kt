/*
 * Holds the questions and the id of the one to start from; its id, intent and mode stay private.
 */
package util.questionnaire2

data class Questionnaire(
    private val id: String,
    private val intentId: String,
    private val mode: String,
    val startingQuestionId: String,
    val questions: List<Question>
)
