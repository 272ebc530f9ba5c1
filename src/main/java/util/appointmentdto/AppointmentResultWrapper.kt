/*
 * Adds one nesting level: each list entry holds its appointment under appointment.
 */
package util.appointmentdto

internal data class AppointmentResultWrapper(
    val appointment: AppointmentResultItem,
)
