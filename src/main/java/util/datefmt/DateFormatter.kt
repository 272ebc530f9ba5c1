/*
 * Formats a Date as relative text using the given resources. The weekday date format is created on
 * first use and then reused, and the result is trimmed and wrapped for spans.
 */
package util.datefmt

import android.content.res.Resources
import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatter(private val resources: Resources) {
    private val dateFormatLazy = lazy { DateUtils2.weekdayDateFormat() }

    fun formatDate(input: Date): SpannableStringBuilder {
        // The same SimpleDateFormat instance is passed on every call, so DateUtils2 formats with
        // one shared format object per formatter.
        val dateString: String = DateUtils2.formatDateRelativeWith(resources, input, getDateFormat())
        return SpannableStringBuilder(dateString.trim())
    }

    fun getDateFormat(): SimpleDateFormat = dateFormatLazy.value
}
