/*
 * The result of picking an Option; nextQuestionId and endReason may be null.
 */
package util.appointment.model

data class Action(
    val type: String,
    val nextQuestionId: String?,
    val endReason: EndReason?
)
