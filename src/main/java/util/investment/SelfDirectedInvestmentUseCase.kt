/*
 * Builds the depot data for one contract by chaining four repository calls in a fixed sequence:
 * positions, contract performance, order status, then the related contracts list. Each step is a
 * private suspend method that awaits its call and hands the results gathered so far to the next
 * one. Only the positions call can abort the chain. The three later calls run in turn, and any of
 * them that fails leaves its field null in the resulting DepotData.
 */
package util.investment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotData
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.reload.Result
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo

class SelfDirectedInvestmentUseCase(
    private val repository: SelfDirectedInvestmentRepo,
) {
    /**
     * Returns Failure carrying the positions error without calling the repository again; once
     * positions succeed the result is Success, e.g. failed performance and order status still give
     * DepotData with positions, null performance and null order status.
     */
    suspend fun execute(contract: Contract): Result<DepotData> {
        // First we fetch the positions, if that works we continue to fetch the other data (if it fails no data is shown at all)
        val result = repository.getPositions(contract.contractNumber.toString())
        return when (result) {
            is Result.Success -> getContractPerformance(result.data, contract)
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    // On failure of the following calls null is passed on instead of the data, so the remaining calls still run

    private suspend fun getContractPerformance(
        depotPositions: DepotPositionsResult,
        contract: Contract
    ): Result<DepotData> {
        val contractPerformance = repository.getContractPerformance(contract.contractNumber.toString())
        return when (contractPerformance) {
            is Result.Success -> getOrderStatus(depotPositions, contractPerformance.data, contract)
            is Result.Failure -> getOrderStatus(depotPositions, null, contract)
        }
    }

    private suspend fun getOrderStatus(
        depotPositions: DepotPositionsResult,
        performance: ContractPerformanceResult?,
        contract: Contract
    ): Result<DepotData> {
        // Runs even when performance is null, so order status is fetched regardless of the earlier
        // failure.
        val orderStatus = repository.getOrderStatus(contract.contractNumber.toString())
        return when (orderStatus) {
            is Result.Success -> getContractsResult(depotPositions, performance, orderStatus.data)
            is Result.Failure -> getContractsResult(depotPositions, performance, null)
        }
    }

    private suspend fun getContractsResult(
        depotPositions: DepotPositionsResult,
        performance: ContractPerformanceResult?,
        orderStatus: OrderStatusResult?
    ): Result<DepotData> {
        // Unlike the earlier calls, this one takes no contract number, and a failure maps to a
        // null contractsResult rather than skipping construction.
        val relatedContractsResult = when (val result = repository.getContractsWithBuildingBlock42()) {
            is Result.Success -> result.data
            is Result.Failure -> null
        }

        // Result should always be a success
        return Result.Success(
            data = DepotData(
                positionsResult = depotPositions,
                performanceResult = performance,
                orderStatusResult = orderStatus,
                contractsResult = relatedContractsResult
            )
        )
    }
}
