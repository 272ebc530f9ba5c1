/*
 * Sets the title and content string resources for the PartiallySignedTRWMutationNotification
 * entry, which NotificationRegistry wraps with buildSummaryCard.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object PartiallySignedTRWMutationNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_PartiallySignedTRWMutationNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_PartiallySignedTRWMutationNotification
    }
}
