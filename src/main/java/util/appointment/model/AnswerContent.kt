/*
 * Display text and icon shown for one answer Option.
 */
package util.appointment.model

data class AnswerContent(
    val text: String,
    val icon: Icon
)
