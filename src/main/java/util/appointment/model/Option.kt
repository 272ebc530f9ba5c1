/*
 * One answer to a Question, with its id, content and resulting Action.
 */
package util.appointment.model

data class Option(
    val id: String,
    val content: AnswerContent,
    val action: Action
)
