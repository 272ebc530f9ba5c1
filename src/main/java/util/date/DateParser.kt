/*
 * Rearranges a compact timestamp string into dd-MM-yyyy HH:mm and parses it with one
 * SimpleDateFormat per instance, fixed to the Europe/Amsterdam zone; toDate wraps epoch
 * milliseconds. Both return null for null input.
 */
package util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateParser {
    /**
     * Built on first access through formatter and then reused by every parse call on this
     * instance.
     */
    private val formatProvider = lazy {
        val formatter = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(TIME_ZONE)
        formatter
    }

    fun parse(s: String?): Date? {
        return if (s != null) {
            // The input needs at least 12 characters, or reformatDate throws
            // StringIndexOutOfBoundsException.
            formatter.parse(reformatDate(s))
        } else {
            null
        }
    }

    fun toDate(l: Long?): Date? {
        return l?.let { Date(it) }
    }

    // Turns a compact "yyyyMMddHHmm" value into "dd-MM-yyyy HH:mm"
    private fun reformatDate(s: String) =
        s.substring(6, 8) + "-" + s.substring(4, 6) + "-" + s.substring(0, 4) +
                " " + s.substring(8, 10) + ":" + s.substring(10, 12)

    private val formatter get() = formatProvider.value

    private companion object {
        private const val DATE_FORMAT = "dd-MM-yyyy HH:mm"
        private const val TIME_ZONE = "Europe/Amsterdam"
    }
}
