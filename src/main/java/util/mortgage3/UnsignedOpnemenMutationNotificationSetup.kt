package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object UnsignedOpnemenMutationNotificationSetup {
    /**
     * Sets fixed title and content resources and leaves the severity unchanged.
     */
    fun configure(notificationItem: NotificationItem) {
        notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_UnsignedOpnemenMutationNotification)
        notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_UnsignedOpnemenMutationNotification)
    }
}
