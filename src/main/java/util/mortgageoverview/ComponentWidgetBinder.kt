/*
 * Hands a RemainingAmountData item to its RemainingAmountView, which draws it; the fragment's
 * adapter uses this as that row's binder.
 */
package util.mortgageoverview

import util.mortgagewidget.RemainingAmountView
import util.mortgageoverview2.RemainingAmountData

internal object ComponentWidgetBinder : Function2<RemainingAmountView, RemainingAmountData, Unit> {
    override fun invoke(widget: RemainingAmountView, item: RemainingAmountData) {
        widget.bind(item)
    }
}
