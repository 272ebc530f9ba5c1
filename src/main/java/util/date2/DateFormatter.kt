/*
 * Formats dates and times in the Europe/Amsterdam time zone, with names taken from the device's
 * default locale. Each call builds a new SimpleDateFormat, so calls share no formatter.
 */
package util.date2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatter {
    fun formatDate(date: Date, isMultiline: Boolean = true, hasDay: Boolean = true): String {
        return getDateFormatter(isMultiline, hasDay).format(date)
    }

    fun formatTime(date: Date): String {
        // Fixed 24-hour pattern in the Amsterdam time zone
        return SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone(TIME_ZONE_ID) }.format(date)
    }

    private fun getDateFormatter(isMultiline: Boolean, hasDay: Boolean): SimpleDateFormat {
        // isMultiline takes precedence over hasDay, and every date pattern ends in a space, so
        // each result has a trailing space.
        return SimpleDateFormat(
            if (isMultiline) "EEEE\nd MMMM yyyy "
            else if (hasDay) "EEEE d MMMM yyyy " else "d MMMM yyyy ",
            Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone(TIME_ZONE_ID) }
    }

    private companion object {
        private const val TIME_ZONE_ID = "Europe/Amsterdam"
    }
}
