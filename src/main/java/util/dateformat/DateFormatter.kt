/*
 * Formats dates as text in the Europe/Amsterdam time zone, using month names from the device's
 * default locale. Each call builds a fresh SimpleDateFormat.
 */
package util.dateformat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatter {
    fun formatDate(date: Date): String {
        val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("Europe/Amsterdam")

        return dateFormat.format(date)
    }

    fun getTodayString(): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("Europe/Amsterdam")

        // The current instant is formatted in the Amsterdam zone, so near midnight the result can
        // differ from the device's local date.
        val today = Calendar.getInstance()

        return dateFormat.format(today.time)
    }
}
