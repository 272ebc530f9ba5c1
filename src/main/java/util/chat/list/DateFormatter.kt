/*
 * Turns a Date into relative label text via DateUtils2 with a weekday format built once on first
 * use, and trims surrounding whitespace from the result.
 */
package util.chat.list

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatter(private val resources: Resources) {

    val dateFormat: SimpleDateFormat by lazy {
        DateUtils2.weekdayDateFormat()
    }

    fun format(input: Date): String {
        return DateUtils2.formatDateRelativeWith(resources, input, dateFormat).trim()
    }
}
