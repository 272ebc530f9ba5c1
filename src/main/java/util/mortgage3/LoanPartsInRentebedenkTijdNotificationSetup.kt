/*
 * Sets the title and content string resources for the LoanPartsInRentebedenkTijdNotification
 * entry, which NotificationRegistry wraps with buildSummaryCard.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R

object LoanPartsInRentebedenkTijdNotificationSetup {
    fun configure(notificationItem: NotificationItem) {
        notificationItem.titleRes = R.string.mortgageDashboard_notification_title_LoanPartsInRentebedenkTijdNotification
        notificationItem.contentRes = R.string.mortgageDashboard_notification_content_LoanPartsInRentebedenkTijdNotification
    }
}
