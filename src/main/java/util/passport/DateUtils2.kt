/*
 * Converts between date strings and epoch milliseconds, always in UTC and with US-locale patterns.
 * parseDate turns text into milliseconds. For blank, unparsable or failing input it returns either
 * the current time or the Long.MIN_VALUE sentinel. formatDate turns that sentinel back into an
 * empty string or the current time. toIsoDate chains the two in sentinel mode, so bad input yields
 * an empty string rather than today's date.
 */
package util.passport

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {
    /**
     * With adjustFuture, any parsed instant later than now is moved back 100 years, so a parse
     * giving 2090-01-01 returns 1990-01-01.
     */
    fun parseDate(dateString: String?, format: String, useNowIfInvalid: Boolean = true, adjustFuture: Boolean = false): Long {
        try {
            if (dateString.isNullOrBlank()) {
                return if (useNowIfInvalid) getUtcCalendar().timeInMillis else Long.MIN_VALUE
            }
            val formatter = createDateFormat(format)
            val parsedDate = formatter.parse(dateString) ?: return if (useNowIfInvalid) getUtcCalendar().timeInMillis else Long.MIN_VALUE
            // Dates parsed into the future are moved back one century
            return if (adjustFuture && parsedDate.after(getUtcCalendar().time)) {
                utcCalendarAt(parsedDate.time).apply { add(Calendar.YEAR, -100) }.timeInMillis
            } else {
                parsedDate.time
            }
        } catch (e: Exception) {
            // Any parser or pattern exception gets the same fallback as blank input.
            return if (useNowIfInvalid) getUtcCalendar().timeInMillis else Long.MIN_VALUE
        }
    }

    fun formatDate(timestampMillis: Long, format: String, useNowIfInvalid: Boolean): String {
        var result = ""
        try {
            // The sentinel with useNowIfInvalid false returns the empty string at once; otherwise
            // the sentinel is swapped for the current time.
            val timestampOrCurrent = if (Long.MIN_VALUE == timestampMillis && !useNowIfInvalid) {
                return result
            } else {
                if (Long.MIN_VALUE == timestampMillis) getUtcCalendar().timeInMillis else timestampMillis
            }
            result = createDateFormat(format).format(Date(timestampOrCurrent))
        } catch (e: Exception) {
            // Failures are only logged, so the caller still receives the empty string.
            Log.e("DateUtils", "Failed to format date", e)
        }
        return result
    }

    fun toIsoDate(dateString: String?, format: String, adjustFuture: Boolean = false): String {
        val timestampMillis = parseDate(dateString, format, useNowIfInvalid = false, adjustFuture = adjustFuture)
        // A failed parse arrives here as the sentinel and so yields an empty string.
        return formatDate(timestampMillis, "yyyy-MM-dd", useNowIfInvalid = false)
    }

    fun createDateFormat(format: String): SimpleDateFormat {
        // Locale.US keeps month names and digits independent of the device locale.
        return SimpleDateFormat(format, Locale.US).apply {
            timeZone = getUtcTimezone()
        }
    }

    fun getUtcCalendar(): Calendar {
        return Calendar.getInstance(getUtcTimezone())
    }

    fun utcCalendarAt(timestampMillis: Long): Calendar {
        return getUtcCalendar().apply { timeInMillis = timestampMillis }
    }

    fun getUtcTimezone(): TimeZone {
        return TimeZone.getTimeZone("UTC")
    }
}
