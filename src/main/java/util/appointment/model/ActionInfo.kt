/*
 * Title and Android URL carried by an EndReason as optional actionInfo.
 */
package util.appointment.model

data class ActionInfo(
    val title: String,
    val urlAndroid: String
)
