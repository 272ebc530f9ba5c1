package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.NotificationSeverity

object PaymentCancelledInsufficientFundNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_PaymentCancelledInsufficientFundNotification)
        notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_PaymentCancelledInsufficientFundNotification)
        // Only the three payment-failure notifications set ERROR severity, and all other setups
        // leave it unset.
        notificationItem.setSeverity(NotificationSeverity.ERROR)
    }
}
