/*
 * Lists every row kind a list screen can show: singleton markers for spacer, loading, error, empty
 * and retry states, and data rows carrying a header date, footer text id, mutation or payment.
 */
package util.items

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import java.util.Date

sealed class ViewItem {
    object SpacerItem : ViewItem()

    data class FooterItem(
        val footerTextId: Int
    ) : ViewItem()

    data class HeaderItem(
        val date: Date
    ) : ViewItem()

    object LoadingItem : ViewItem()

    object ErrorItem : ViewItem()

    object EmptyItem : ViewItem()

    object RetryItem : ViewItem()

    /**
     * The domain type shares this class's simple name, so it is fully qualified.
     */
    data class MutationItem(
        val mutation: com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
    ) : ViewItem()

    data class PaymentItem(
        val payment: Payment
    ) : ViewItem()
}
