/*
 * Turns an appointment into a calendar insert intent. CalendarAvailabilityChecker builds the same
 * intent to test whether any app can handle it, so an extra changed here affects both launching
 * and that check.
 */
package util.calendar

import android.content.Intent
import android.provider.CalendarContract
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment
import util.appointment4.AppointmentSubtitleMapper
import util.appointment4.AppointmentTitleMapper

/**
 * Builds an intent that inserts the given appointment as an event in a calendar app.
 */
class GetAddToCalendarIntent(
    private val titleTransformer: AppointmentTitleMapper,
    private val notesTransformer: AppointmentSubtitleMapper
) {
    fun createIntent(appointment: Appointment): Intent = Intent(Intent.ACTION_INSERT).apply {
        data = CalendarContract.Events.CONTENT_URI
        type = "vnd.android.cursor.item/event"
        putExtra(CalendarContract.Events.TITLE,  titleTransformer.convert(appointment))
        // Only an ExtendedAppointment with a non-null address gets a location extra; any other
        // appointment leaves the extra out entirely.
        addLocation(appointment) { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        // Begin and end times are the .time values of startDate and endDate, passed as they are
        // with no conversion here.
        putExtra(
            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            appointment.startDate.time
        )
        putExtra(
            CalendarContract.EXTRA_EVENT_END_TIME,
            appointment.endDate.time
        )
        putExtra(CalendarContract.Events.DESCRIPTION, notesTransformer.convert(appointment))
    }

    private fun addLocation(
        appointment: Appointment,
        putExtra: (String) -> Unit
    ) {
        when (appointment) {
            is ExtendedAppointment -> appointment.address?.let { putExtra(it) }
            else -> Unit
        }
    }
}
