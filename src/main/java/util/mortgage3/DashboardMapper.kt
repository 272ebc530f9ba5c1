/*
 * Turns a mortgage's notification identifiers into Notification objects by looking up a builder
 * for each identifier in NotificationRegistry.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject

object DashboardMapper {

    fun mapNotifications(
        mortgageDataObject: MortgageDataObject,
    ): List<Notification>? {
        // Null when the mortgage has no notification list; identifiers without a registered
        // builder are skipped, so the result can be empty.
        return mortgageDataObject.notifications?.mapNotNull { identifier ->
            NotificationRegistry.notificationBuilders[identifier]?.invoke(mortgageDataObject)
        }
    }
}
