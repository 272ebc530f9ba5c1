package util.aoh

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.shared.session.util.DateFormatterUtil

class TaskListDateFormatter
{
    fun formatTaskListDate(timestamp: Long): String
    {
        return DateFormatterUtil.formatTaskListDate(timestamp)
    }

    // Takes the same timestamp as above, but formats it through DateFormatterUtil.formatDate with
    // the given resources.
    fun formatTaskListDateWithResources(
        resources: Resources,
        timestamp: Long
    ): String
    {
        return DateFormatterUtil.formatDate(resources, timestamp)
    }
}
