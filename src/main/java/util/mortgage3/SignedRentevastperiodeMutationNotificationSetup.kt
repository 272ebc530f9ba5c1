/*
 * Fills a ProviderSelector with a condition on the next fixed-interest end and two ways to build
 * the notification. One builder formats that value into the content, and the other is a plain
 * summary card.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification

object SignedRentevastperiodeMutationNotificationSetup {
    fun configure(providerSelector: ProviderSelector) {
        // Passes only when formatNextFixedInterestEnd returns text, so a result of null or ""
        // fails.
        providerSelector.condition = {
            !formatNextFixedInterestEnd(it).isNullOrEmpty()
        }

        // Calls formatNextFixedInterestEnd again instead of reusing the condition's result, and
        // passes it as the single format argument.
        providerSelector.provider = { mortgageDataObject ->
            Notification(
                title = R.string.mortgageDashboard_notification_title_SignedRentevastperiodeMutationNotification,
                content = R.string.mortgageDashboard_notification_content_SignedRentevastperiodeMutationNotification_format,
                contentArgs = arrayOf(formatNextFixedInterestEnd(mortgageDataObject)),
            )
        }

        // Builds a card with the plain content resource, which takes no date argument.
        providerSelector.defaultProvider = buildSummaryCard {
            titleRes = R.string.mortgageDashboard_notification_title_SignedRentevastperiodeMutationNotification
            contentRes = R.string.mortgageDashboard_notification_content_SignedRentevastperiodeMutationNotification
        }
    }
}
