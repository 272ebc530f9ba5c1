package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.NotificationSeverity

object PaymentCannotBeExecutedNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_PaymentCannotBeExecutedNotification)
        notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_PaymentCannotBeExecutedNotification)
        // Marked ERROR like the other payment-failure notifications, unlike the mutation notices.
        notificationItem.setSeverity(NotificationSeverity.ERROR)
    }
}
