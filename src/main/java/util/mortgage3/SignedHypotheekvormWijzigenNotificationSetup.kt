/*
 * Fills a ProviderSelector with a condition on the direct debit mandate and two ways to build the
 * notification. One builder formats the mandate into the content, and the other is a plain summary
 * card.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification

object SignedHypotheekvormWijzigenNotificationSetup {
    fun configure(providerSelector: ProviderSelector) {
        // Passes only when the mandate holds a character other than whitespace, so an empty
        // mandate or one like "   " fails.
        providerSelector.condition = {
            !it.directDebitMandate.isBlank()
        }

        // Uses the _format content resource, with the mandate grouped by CardNumberFormatter as
        // its single argument.
        providerSelector.provider = { mortgageDataObject ->
            Notification(
                title = R.string.mortgageDashboard_notification_title_SignedHypotheekvormWijzigenNotification,
                content = R.string.mortgageDashboard_notification_content_SignedHypotheekvormWijzigenNotification_format,
                contentArgs = arrayOf(
                    CardNumberFormatter.groupInFours(mortgageDataObject.directDebitMandate)
                ),
            )
        }

        // Builds a card with the plain content resource, which takes no mandate argument.
        providerSelector.defaultProvider = buildSummaryCard {
            titleRes = R.string.mortgageDashboard_notification_title_SignedHypotheekvormWijzigenNotification
            contentRes = R.string.mortgageDashboard_notification_content_SignedHypotheekvormWijzigenNotification
        }
    }
}
