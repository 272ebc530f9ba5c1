/*
 * One step of a questionnaire: its texts, optional extra info, and the answers it offers.
 */
package util.questionnaire2

data class Question(
    val id: String,
    val title: String,
    val text: String,
    val extraInfo: String?,
    val answers: List<Answer>,
)
