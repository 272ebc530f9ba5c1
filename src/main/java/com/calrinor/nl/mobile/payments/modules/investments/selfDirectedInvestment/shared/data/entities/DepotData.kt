/*
 * Holds the nullable positions, performance, order-status and contracts results for one depot in a
 * single object. Any of the four may be null, so each reader must handle a missing result. Only
 * performanceResult is private, so outside code can read just the other three.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult

class DepotData(
    val positionsResult: DepotPositionsResult?,
    private val performanceResult: ContractPerformanceResult?,
    val orderStatusResult: OrderStatusResult?,
    val contractsResult: ContractsResult?
)
