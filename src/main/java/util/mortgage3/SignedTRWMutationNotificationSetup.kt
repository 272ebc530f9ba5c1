package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.Notification2

object SignedTRWMutationNotificationSetup {
    fun configure(providerSelector: ProviderSelector) {
        // A blank directDebitMandate would leave the formatted content with nothing to show, so it
        // is excluded here.
        providerSelector.setCondition {
            !it.directDebitMandate.isBlank()
        }

        // Passes the mandate through CardNumberFormatter.groupInFours as the one argument for the
        // _format content string.
        providerSelector.setProvider { mortgageDataObject ->
            Notification2(
                title = R.string.mortgageDashboard_notification_title_SignedTRWMutationNotification,
                content = R.string.mortgageDashboard_notification_content_SignedTRWMutationNotification_format,
                contentArgs = arrayOf(
                    CardNumberFormatter.groupInFours(mortgageDataObject.directDebitMandate)
                )
            )
        }

        // The fallback card uses the plain content string without an argument.
        providerSelector.setDefaultProvider(buildSummaryCard { notificationItem ->
            notificationItem.setTitleRes(R.string.mortgageDashboard_notification_title_SignedTRWMutationNotification)
            notificationItem.setContentRes(R.string.mortgageDashboard_notification_content_SignedTRWMutationNotification)
        })
    }
}
