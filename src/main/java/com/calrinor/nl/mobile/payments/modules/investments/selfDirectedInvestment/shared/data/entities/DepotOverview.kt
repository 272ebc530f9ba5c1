/*
 * Builds portfolio list items by joining each depot position to its unrealised result percentage
 * in two performance results. The filter settings default to all-time, unrealised figures.
 * positionItems pulls the all-time delta from performanceResult and the yearly delta from
 * comparisonPerformanceResult through the same lookup. orderStatusResult is only carried along.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.PortfolioFundItem
import util.depot.FilterPeriodSettings

class DepotOverview(
    val positionsResult: DepotPositionsResult?,
    val performanceResult: ContractPerformanceResult?,
    val comparisonPerformanceResult: ContractPerformanceResult?,
    val orderStatusResult: OrderStatusResult?,
    val filterPeriodSettings: FilterPeriodSettings = FilterPeriodSettings(
        TimePeriodType.ALLTIME,
        RealisationType.UNREALISED
    )
) {

    /**
     * The getter rebuilds the list on every access; nothing is cached.
     */
    val positionItems: List<PortfolioFundItem>
        get() {
            // The elvis catches a null anywhere in the chain, so a missing result, list or
            // positions gives an empty list.
            val positions = positionsResult?.positionList?.positions ?: return emptyList()
            return positions.map {
                PortfolioFundItem(
                    position = it.position,
                    deltaAllTime = findUnrealisedPercentage(it.position, performanceResult),
                    deltaYearly = findUnrealisedPercentage(
                        it.position,
                        comparisonPerformanceResult
                    )
                )
            }
        }

    /**
     * Flattens the instrument performances of every asset category into one list, then takes the
     * first entry whose fund code equals the position's. With duplicates the first wins: two
     * categories both holding code "X" give the first category's percentage. A null result leaves
     * the delta null.
     */
    private fun findUnrealisedPercentage(
        position: DepotPositionsResult.Position,
        result: ContractPerformanceResult?
    ): Double? {
        val performances = result
            ?.assetCategoryPerformances
            ?.flatMap { categoryPerformance -> categoryPerformance.instrumentPositionPerformances }
        val code = performances
            ?.map { it.fundCode }
            ?.firstOrNull { it == position.fund.code }
        return performances
            ?.firstOrNull { it.fundCode == code }
            ?.instrumentPerformanceDetails
            ?.unRealisedResultPercentage
    }
}
