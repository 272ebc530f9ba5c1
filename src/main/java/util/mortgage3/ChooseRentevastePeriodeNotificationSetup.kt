/*
 * Sets the title and content string resources for the ChooseRentevastePeriodeNotification entry,
 * which NotificationRegistry wraps with buildSummaryCard.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object ChooseRentevastePeriodeNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_ChooseRentevastePeriodeNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_ChooseRentevastePeriodeNotification
    }
}
