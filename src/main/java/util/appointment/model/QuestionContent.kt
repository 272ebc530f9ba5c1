/*
 * Title and text shown for a Question; extraInfo may be null.
 */
package util.appointment.model

data class QuestionContent(
    val title: String,
    val text: String,
    val extraInfo: String?
)
