/*
 * Sets the title and content string resources for the SignedDirectExtraAflosMutationNotification
 * entry, which NotificationRegistry wraps with buildSummaryCard, and leaves severity untouched.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object SignedDirectExtraAflosMutationNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_SignedDirectExtraAflosMutationNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_SignedDirectExtraAflosMutationNotification
    }
}
