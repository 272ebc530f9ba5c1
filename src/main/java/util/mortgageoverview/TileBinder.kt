/*
 * Hands one loan part's data to its LoanPartView; the adapter calls it for each loan part row.
 */
package util.mortgageoverview

import util.mortgagewidget.LoanPartView
import util.mortgageoverview2.MortgageOverviewLoanPart

internal object TileBinder : Function2<LoanPartView, MortgageOverviewLoanPart, Unit> {
    override fun invoke(tile: LoanPartView, data: MortgageOverviewLoanPart) {
        tile.bind(data)
    }
}
