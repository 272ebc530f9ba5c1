package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object PartiallySignedHypotheekvormWijzigenNotificationSetup {
    /**
     * Sets fixed title and content resources. The severity is left at the NotificationItem
     * default.
     */
    fun configure(notificationItem: NotificationItem) {
        notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_PartiallySignedHypotheekvormWijzigenNotification)
        notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_PartiallySignedHypotheekvormWijzigenNotification)
    }
}
