@file:JvmName("DateExtensionsKt")

package util.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Long.formatMillis(pattern: String = "yyyy-MM-dd'T'HH:mm:ssX", timeZone: TimeZone = TimeZones.amsterdam): String {
    // A new instance per call; no Locale is given, so the default locale applies. The X pattern
    // letter prints the offset, such as "+01".
    val dateFormat = SimpleDateFormat(pattern)
    dateFormat.timeZone = timeZone
    return dateFormat.format(Date(this))
}

fun Date.format(pattern: String = "yyyy-MM-dd'T'HH:mm:ssX", timeZone: TimeZone = TimeZones.amsterdam): String {
    val dateFormat = SimpleDateFormat(pattern)
    dateFormat.timeZone = timeZone
    return dateFormat.format(this)
}

fun parseDate(
    dateTimeString: String,
    pattern: String = "yyyy-MM-dd'T'HH:mm:ssX",
    timeZone: TimeZone = TimeZones.amsterdam,
    strict: Boolean = false
): Date {
    val dateFormat = SimpleDateFormat(pattern).apply {
        this.timeZone = timeZone
        // Lenient parsing rolls out-of-range fields over, so month 13 becomes January of the next
        // year; strict mode rejects it.
        isLenient = !strict
    }
    val errorMessage = "Could not parse <$dateTimeString> using pattern <$pattern> to a java.util.Date object"
    return try {
        // A null result and a ParseException both surface as IllegalStateException with the same
        // message. Text after a parsable prefix is ignored.
        dateFormat.parse(dateTimeString) ?: throw IllegalStateException(errorMessage)
    } catch (e: ParseException) {
        throw IllegalStateException(errorMessage, e)
    }
}

/**
 * Return the [Date] at midnight.
 *
 * @return A date at 00:00:00.000 in the same day as the original date
 */
internal fun Date.atMidnight(): Date = Calendar.getInstance(TimeZones.amsterdam).apply { time = this@atMidnight }.atMidnight().time

/**
 * Return the [Date] with the daylight savings offset set to 0.
 *
 * @return A date with Dst offset 0.
 */
internal fun Date.ignoringDst(): Date = Calendar.getInstance(TimeZones.amsterdam).apply { time = this@ignoringDst }.ignoringDst().time

/**
 * Indicate that the calling date reads "today" on a calendar.
 *
 * @return True if the date reads "Today" on a calendar
 */
internal fun Date.isToday(): Boolean = daysBetween(Date()) == 0L

/**
 * Indicate that the calling date reads "yesterday" on a calendar.
 *
 * @return True if the date reads "Yesterday" on a calendar
 */
internal fun Date.isYesterday(): Boolean = daysBetween(Date()) == -1L

/**
 * Returns the number of days on a calendar between this date and [reference].
 *
 * @param reference - embodies the current moment.
 * @return the number of days between this datetime and [reference]
 */
fun Date.daysBetween(reference: Date): Long {
    // DST offset forced to 0, so any two midnights are exact multiples of 24 h apart. Across a
    // spring change they would otherwise be 23 h apart, which truncates to 0 days.
    val from = atMidnight().ignoringDst()
    val today = reference.atMidnight().ignoringDst()

    val diffMillis = from.time - today.time
    // Negative when this date is before reference; conversion truncates toward zero.
    return TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS)
}

/**
 * Transform the date into a [Calendar], based on the default TimeZone of the current Java Virtual Machine.
 *
 * @return The [Date] as a [Calendar].
 */
fun Date.asCalendar(): Calendar =
    Calendar.getInstance().apply { timeInMillis = this@asCalendar.time }

/**
 * Time components to 0.
 *
 * @return The current [Calendar] with time set to 00:00:00.000
 */
fun Calendar.atMidnight(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    // Mutates and returns the receiver.
    return this
}

/**
 * Set DST to 0, this allows for easy comparison of dates.
 *
 * @return The current [Calendar] with daylight savings time set to 0.
 */
fun Calendar.ignoringDst(): Calendar {
    set(Calendar.DST_OFFSET, 0)
    return this
}

/**
 * Subtract years to the current [Calendar] instance for the exact amount given.
 *
 * @return The receiver modified to reflect the change.
 */
fun Calendar.minusYears(years: Int): Calendar {
    // Mutates the receiver; a leap day clamps to the last day of February.
    add(Calendar.YEAR, -(years))
    return this
}
