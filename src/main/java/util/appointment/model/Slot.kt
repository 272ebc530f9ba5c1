/*
 * One time slot, kept as start and end strings with no parsing.
 */
package util.appointment.model

data class Slot(
    val startTime: String,
    val endTime: String
)
