/*
 * Top-level payload: the server's systemDate string plus the appointments container.
 */
package util.appointmentdto

internal data class ListAppointmentsResult(
    val systemDate: String,
    val appointmentsList: AppointmentsList,
)
