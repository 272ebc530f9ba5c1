/*
 * Sets the title, content and severity for the PaymentNotReceivedNotification entry, which
 * NotificationRegistry wraps with buildSummaryCard.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.NotificationSeverity

object PaymentNotReceivedNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_PaymentNotReceivedNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_PaymentNotReceivedNotification
        // Marks this entry as an error, unlike the Setup objects that set only a title and
        // content.
        notificationItem.severity = NotificationSeverity.ERROR
    }
}
