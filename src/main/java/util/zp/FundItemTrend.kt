/*
 * Portfolio row whose trend direction is read from its formatted percentage, so rounding decides
 * the result.
 */
package util.zp

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.PortfolioFundItem
import com.calrinor.nl.mobile.payments.shared.models.Contract

/**
 * List item which holds a reference to an [PortfolioFundItem] from the portfolio overview.
 */
class FundItemTrend(
    portfolioFundItem: PortfolioFundItem,
    contract: Contract,
    exchangeNames: Map<String, String>,
    percentageType: PercentageType
) : FundItemBase(portfolioFundItem, contract, exchangeNames, percentageType) {

    /**
     * A minus sign means Down. Text equal to formatted zero means Neutral. Anything else means Up.
     * Example: -0.004 rounds to 0.00 and gives Neutral.
     */
    override fun getTrend(): FundTrend? {
        val percentage = formatPercent(trendMetric)
        return percentage?.let {
            when {
                it.contains("-") -> FundTrend.Down
                it == formatPercent(0.0) -> FundTrend.Neutral
                else -> FundTrend.Up
            }
        }
    }
}
