/*
 * Hands the overview's header data to its HeaderView; the fragment's adapter uses this for the top
 * row.
 */
package util.mortgageoverview

import util.mortgagewidget.HeaderView
import util.mortgageoverview2.MortgageOverviewHeaderData

internal object SpacedWidgetBinder : Function2<HeaderView, MortgageOverviewHeaderData, Unit> {
    override fun invoke(widget: HeaderView, item: MortgageOverviewHeaderData) {
        widget.bind(item)
    }
}
