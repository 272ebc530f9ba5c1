/*
 * Screen states for the appointment list. Only Shown and WithAppointments make the
 * create-appointment button visible.
 */
package util.lw

sealed class AppointmentState(val isCreateAppointmentButtonVisible: Boolean) {
    object Shown : AppointmentState(true)
    object Unavailable : AppointmentState(false)
    object Hidden : AppointmentState(false)
    class WithAppointments(val appointments: List<AppointmentItem>) : AppointmentState(true)
}
