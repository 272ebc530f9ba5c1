/*
 * Hands a PaymentData item to its FooterView; the fragment's adapter uses this as the payment row
 * binder.
 */
package util.mortgageoverview

import util.mortgagewidget.FooterView
import util.mortgageoverview2.PaymentData

internal object ListItemBinder : Function2<FooterView, PaymentData, Unit> {
    override fun invoke(widget: FooterView, item: PaymentData) {
        widget.bind(item)
    }
}
