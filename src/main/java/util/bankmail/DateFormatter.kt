/*
 * Produces the visible and spoken text for a day header. Today and yesterday map to fixed resource
 * strings, and any other day is written out with weekday, day, full month name and year in the
 * Amsterdam time zone.
 */
package util.bankmail

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import util.extensions.TimeZones
import util.extensions.format
import util.extensions.isToday
import util.extensions.isYesterday
import java.util.Date

class DateFormatter {
    fun formatDayLabel(resources: Resources, date: Date): String = when {
        date.isToday() -> resources.getString(R.string.core_label_today)
        date.isYesterday() -> resources.getString(R.string.core_label_yesterday)
        else -> date.format(pattern = "EEEE dd MMMM yyyy", timeZone = TimeZones.amsterdam)
    }

    fun formatReceivedLabel(resources: Resources, date: Date): String = when {
        date.isToday() -> resources.getString(R.string.messages_label_received_today_acc)
        date.isYesterday() -> resources.getString(R.string.messages_label_received_yesterday_acc)
        else -> {
            // The formatted day is passed as the format argument of the received-on string.
            val day = date.format(pattern = "EEEE dd MMMM yyyy", timeZone = TimeZones.amsterdam)
            resources.getString(R.string.messages_label_received_on_acc, day)
        }
    }
}
