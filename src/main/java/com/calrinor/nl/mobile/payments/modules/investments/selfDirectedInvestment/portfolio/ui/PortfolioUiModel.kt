/*
 * Turns a depot overview into list rows for one portfolio tab. Each filterItems call rebuilds the
 * rows from positionsResult. Positions are sorted by fund short name and wrapped as FundItemTrend
 * for stocks and options, or as FundItemTrendChecked otherwise. They are then filtered by type and
 * topped with a filters header.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.PortfolioFundItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.extensions.identity
import util.zp.FundItemBase
import util.zp.FundItemTrend
import util.zp.FundItemTrendChecked

class PortfolioUiModel(
    private val positionsResult: DepotOverview?,
    private val contract: Contract,
    private val exchangeNames: Map<String, String>,
    private val percentageType: PercentageType,
) {
    class ShortNameComparator : Comparator<PortfolioFundItem> {
        override fun compare(o1: PortfolioFundItem, o2: PortfolioFundItem) =
            compareValues(o1.position.fund.shortName, o2.position.fund.shortName)
    }

    /**
     * A null overview or a null position list gives an empty list.
     */
    private fun buildItems(): List<FundItemBase> = positionsResult?.positionItems?.sortedWith(ShortNameComparator())?.map {
        when (it.position.fund.fundType) {
            FundEnum.STOCK, FundEnum.OPTION -> FundItemTrend(it, contract, exchangeNames, percentageType)
            else -> FundItemTrendChecked(it, contract, exchangeNames, percentageType)
        }.identity()
    } ?: listOf()

    /**
     * A null fundType keeps every row. For example, two stock positions and one non-stock position
     * filtered by STOCK give three rows: the header, then both stocks in name order.
     */
    fun filterItems(fundType: FundEnum?) = buildItems().filter {
        fundType == null || it.fundItem.position.fund.fundType == fundType
    }.toMutableList<SelfDirectedListItem>().also {
        // The header is added only when rows remain, so an empty result stays empty and the
        // fragment shows its empty state.
        if (!it.isNullOrEmpty()) it.add(0, SelfDirectedFiltersItemUiModel(percentageType, it))
    }
}
