/*
 * Holds the wrapped appointments. The repository reads a null list as empty.
 */
package util.appointmentdto

internal data class AppointmentsList(
    val appointments: List<AppointmentResultWrapper>?,
)
