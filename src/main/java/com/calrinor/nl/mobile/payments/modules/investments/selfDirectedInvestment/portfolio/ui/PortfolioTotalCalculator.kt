/*
 * Picks the precomputed sum for a fund type from a depot positions result and turns it into a euro
 * Amount. The choice of category follows the labels in FundCategorySummary, and a null type
 * selects the sum over all positions.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import util.extensions.roundUpWithTwoDecimals

class PortfolioTotalCalculator(
    private val result: DepotPositionsResult?,
    private val fundType: FundEnum?
) {

    fun getTotalAmount(): Amount? {
        // A missing result or position list gives null rather than zero, whatever the fund type.
        val amountValue = when (fundType) {
            null -> result?.positionList?.sumOfPositions
            FundEnum.STOCK -> result?.positionList?.sumOfStockPositions
            FundEnum.FUND -> result?.positionList?.sumOfFundPositions
            FundEnum.OPTION -> result?.positionList?.sumOfOptionPositions
            FundEnum.FUTURE -> result?.positionList?.sumOfFuturePositions
            FundEnum.BOND -> result?.positionList?.sumOfBondPositions
            FundEnum.OTHER -> result?.positionList?.sumOfOtherPositions
        }
        // The sum is converted to BigDecimal, passed through roundUpWithTwoDecimals, then turned
        // back into a string for Amount.parse. The currency is always EUR, whatever the depot
        // holds.
        return amountValue?.let {
            Amount.parse(it.toBigDecimal().roundUpWithTwoDecimals().toString(), "EUR")
        }
    }
}
