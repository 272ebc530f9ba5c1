package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification2

object SignedHypotheekvormWijzigenNotificationSetup {
    fun configure(providerSelector: ProviderSelector) {
        // The formatted provider needs a mandate to show, so it is only meant for a non-blank
        // directDebitMandate.
        providerSelector.setCondition {
            !it.directDebitMandate.isBlank()
        }

        // Passes the mandate through CardNumberFormatter.groupInFours as the single argument for
        // the _format content string.
        providerSelector.setProvider { mortgageDataObject ->
            Notification2(
                title = R.string.mortgageDashboard_notification_title_SignedHypotheekvormWijzigenNotification,
                content = R.string.mortgageDashboard_notification_content_SignedHypotheekvormWijzigenNotification_format,
                contentArgs = arrayOf(
                    CardNumberFormatter.groupInFours(mortgageDataObject.directDebitMandate)
                ),
            )
        }

        // The fallback card uses the plain content string, which has no argument to fill.
        providerSelector.setDefaultProvider(buildSummaryCard { notificationItem ->
            notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_SignedHypotheekvormWijzigenNotification)
            notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_SignedHypotheekvormWijzigenNotification)
        })
    }
}
