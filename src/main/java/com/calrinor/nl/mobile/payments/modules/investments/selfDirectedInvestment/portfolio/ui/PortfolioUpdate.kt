package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

/**
 * Updates of the portfolio's total amount.
 */
sealed class PortfolioUpdate {
    /**
     * This carries a FundCategorySummary, not a PortfolioUiModel2.
     */
    data class UpdateTotalAmountState(val uiModel: FundCategorySummary) : PortfolioUpdate()
}
