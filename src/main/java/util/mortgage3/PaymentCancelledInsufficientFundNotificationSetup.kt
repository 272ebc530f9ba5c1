/*
 * Sets the title, content and severity for the PaymentCancelledInsufficientFundNotification entry,
 * which NotificationRegistry wraps with buildSummaryCard.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.NotificationSeverity

object PaymentCancelledInsufficientFundNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_PaymentCancelledInsufficientFundNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_PaymentCancelledInsufficientFundNotification
        // Marks this entry as an error, unlike the Setup objects that set only a title and
        // content.
        notificationItem.severity = NotificationSeverity.ERROR
    }
}
