/*
 * Names an icon resource and its type, as used by AnswerContent.
 */
package util.appointment.model

data class Icon(
    val resourceName: String,
    val type: String
)
