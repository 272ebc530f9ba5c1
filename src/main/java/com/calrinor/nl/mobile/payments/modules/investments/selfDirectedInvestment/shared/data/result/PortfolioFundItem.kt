/*
 * Pairs one depot position with its all-time and yearly deltas, either of which may be null.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

data class PortfolioFundItem (
    val position: DepotPositionsResult.Position,
    val deltaAllTime: Double?,
    val deltaYearly: Double?
)
