/*
 * The list of slots that fetchTimeSlots returns.
 */
package util.appointment.model

data class TimeSlots(
    val slots: List<Slot>
)
