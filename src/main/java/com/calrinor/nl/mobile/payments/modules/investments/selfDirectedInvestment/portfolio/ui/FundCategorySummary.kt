/*
 * Pairs a label for one fund category with the total value of the positions in that category, so
 * the portfolio screen can show a single category total. Both the label and the amount are chosen
 * by the same fund type, and null means all categories. The amount comes from
 * PortfolioTotalCalculator, which reads the depot's positions result.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum

class FundCategorySummary(depot: DepotOverview?, private val fundType: FundEnum?){

    /**
     * A null depot passes a null result to the calculator, so getTotalAmount then returns null
     * while the label is still available.
     */
    private val calculator = PortfolioTotalCalculator(depot?.positionsResult, fundType)

    /**
     * The when has to cover null and every FundEnum value, so a new fund type will not compile
     * until it has a label here.
     */
    val categoryLabelRes: Int get() = when (fundType) {
        null -> R.string.investments_totalvalue_allCategory
        FundEnum.STOCK -> R.string.investments_totalvalue_stockCategory
        FundEnum.FUND -> R.string.investments_totalvalue_fundCategory
        FundEnum.OPTION -> R.string.investments_totalvalue_optionCategory
        FundEnum.FUTURE -> R.string.investments_totalvalue_futureCategory
        FundEnum.BOND -> R.string.investments_totalvalue_bondCategory
        FundEnum.OTHER -> R.string.investments_totalvalue_otherCategory
    }

    fun getTotalAmount(): Amount? = calculator.getTotalAmount()
}
