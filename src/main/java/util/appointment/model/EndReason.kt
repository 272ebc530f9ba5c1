/*
 * Title and subtitle held by an Action's endReason, plus optional actionInfo.
 */
package util.appointment.model

data class EndReason(
    val title: String,
    val subtitle: String,
    val actionInfo: ActionInfo?
)
