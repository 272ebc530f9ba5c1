/*
 * Reports whether any installed activity can handle the add-to-calendar intent that
 * GetAddToCalendarIntent builds for an appointment, so callers can decide whether to offer that
 * action.
 */
package util.calendar

import android.content.Intent
import android.content.pm.PackageManager
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import util.extensions.isNotNullOrEmpty

class CalendarAvailabilityChecker(
    private val getAddToCalendarIntent: GetAddToCalendarIntent,
    private val packageManager: PackageManager
) {
    fun hasCalendarApp(appointment: Appointment): Boolean {
        val intent: Intent = getAddToCalendarIntent.createIntent(appointment)
        return packageManager.queryIntentActivities(intent, 0).isNotNullOrEmpty()
    }
}
