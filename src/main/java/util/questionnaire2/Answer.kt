/*
 * One selectable answer: its label, its icon, and the outcome that choosing it leads to.
 */
package util.questionnaire2

data class Answer(
    val id: String,
    val text: String,
    val icon: Icon,
    val action: Outcome
)
