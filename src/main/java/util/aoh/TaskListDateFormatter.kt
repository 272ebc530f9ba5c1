package util.aoh

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2

class TaskListDateFormatter
{
    fun formatTaskListDate(timestamp: Long): String
    {
        return DateUtils2.formatDayDate(timestamp)
    }

    // Takes the same timestamp as above, but formats it through DateUtils2.formatDate with
    // the given resources.
    fun formatTaskListDateWithResources(
        resources: Resources,
        timestamp: Long
    ): String
    {
        return DateUtils2.formatDate(resources, timestamp)
    }
}
