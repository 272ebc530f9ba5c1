/*
 * Bundles depot positions with all-time and yearly contract performance results; either
 * performance result may be null, the positions may not.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

data class SelfDirectedInvestmentPortfolioWrapperResult(
    val depotPositionsResult: DepotPositionsResult,
    val contractPerformanceResultAllTime: ContractPerformanceResult?,
    val contractPerformanceResultYearly: ContractPerformanceResult?,
)
