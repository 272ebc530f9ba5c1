/*
 * Turns a depot overview into category tabs for the portfolio screen. Positions are grouped by
 * fund type, each type becomes a labelled tab, and an all-categories tab leads the list. The
 * visible-count and multiple-category checks rebuild that list on every call, while the total
 * comes from a calculator built once from the same positions.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import util.extensions.identity

/**
 * Builds the category tabs and the total amount of a depot overview.
 */
class PortfolioUiModel2 internal constructor(
        private val result: DepotOverview,
        private val minVisibleCount: Int
) {

    /**
     * Built once at construction from the positions result; getTotal delegates to it.
     */
    private val totalAmount = PortfolioTotalCalculator(result.positionsResult, null)

    fun getCategories(): List<TabItem> {
        // A null anywhere along this chain yields an empty list, which then has no all tab either;
        // otherwise tabs sort by the fund type's enum ordinal.
        return result.positionsResult?.positionList?.positions
                ?.groupBy { it.position.fund.fundType }
                ?.mapNotNull { it.key.toTabItem() }
                ?.sortedBy { it.type?.ordinal }
                ?.toMutableList()
                ?.apply {
                    // Inserted after sorting, so the all tab, whose type is null, always stays
                    // first.
                    add(0, TabItem(R.string.investments_label_allCategory, null))
                    // For example, only STOCK positions give [all, STOCK], which shrinks to [all].
                    if (size == 2) {
                        // with a single category only the all category is shown
                        removeAt(1)
                    }
                } ?: emptyList()
    }

    fun getVisibleCategoryCount(): Int {
        // With minVisibleCount 3, [all, STOCK, BOND] gives 3 while [all] gives 0, so the result is
        // either zero or the minimum itself.
        return if (getCategories().size < minVisibleCount) {
            0
        } else {
            minVisibleCount
        }
    }

    fun getHasMultipleCategories(): Boolean {
        // More than two tabs means at least two fund types, because a lone type has already been
        // reduced to the all tab.
        return getCategories().size > 2
    }

    fun getTotal(): Amount? {
        return totalAmount.getTotalAmount()
    }

    /**
     * Each fund type maps to its own label and keeps the type, so the tabs can be sorted by it.
     */
    private fun FundEnum.toTabItem(): TabItem? {
        return when (this) {
            FundEnum.OTHER -> TabItem(R.string.investments_label_otherCategory, FundEnum.OTHER)
            FundEnum.OPTION -> TabItem(R.string.investments_label_optionCategory, FundEnum.OPTION)
            FundEnum.FUTURE -> TabItem(R.string.investments_label_futureCategory, FundEnum.FUTURE)
            FundEnum.BOND -> TabItem(R.string.investments_label_bondCategory, FundEnum.BOND)
            FundEnum.FUND -> TabItem(R.string.investments_label_fundCategory, FundEnum.FUND)
            FundEnum.STOCK -> TabItem(R.string.investments_label_stockCategory, FundEnum.STOCK)
        }.identity()
    }
}
