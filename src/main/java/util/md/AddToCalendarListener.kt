/*
 * Callback a row invokes to add its appointment to the calendar.
 */
package util.md

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment

interface AddToCalendarListener {
    fun onAddToCalendar(appointment: Appointment)
}
