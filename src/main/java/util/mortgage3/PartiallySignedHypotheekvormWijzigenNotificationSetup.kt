/*
 * Sets the title and content string resources for the
 * PartiallySignedHypotheekvormWijzigenNotification entry, which NotificationRegistry wraps with
 * buildSummaryCard, and leaves severity untouched.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object PartiallySignedHypotheekvormWijzigenNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_PartiallySignedHypotheekvormWijzigenNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_PartiallySignedHypotheekvormWijzigenNotification
    }
}
