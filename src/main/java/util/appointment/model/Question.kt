/*
 * One question with its id, content and the options that answer it.
 */
package util.appointment.model

data class Question(
    val id: String,
    val content: QuestionContent,
    val options: List<Option>
)
