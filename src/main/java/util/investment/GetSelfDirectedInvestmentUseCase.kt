/*
 * Builds a DepotOverview for one contract by fetching positions, then a performance result, then
 * the order status from the repository, each keyed by the contract number as a string. The stored
 * filter period type picks the branch: ALLTIME goes through the all-time helpers and YEARLY
 * through the yearly ones. Each branch asks for performance first and order status second. Only a
 * positions failure can make the result a failure; performance and order-status failures just
 * leave their fields null. Every repository call is a sequential suspend call, so execute must run
 * in a coroutine.
 */
package util.investment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.depot.FilterPeriodSettings
import util.extensions.exhaustive
import util.reload.Result
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo

class GetSelfDirectedInvestmentUseCase(
    private val repository: SelfDirectedInvestmentRepo,
) {

    /**
     * Returns Failure only when positions fail and the zero-balance exception below does not
     * apply; for example, a non-zero balance with any positions error returns that error.
     */
    internal suspend fun execute(contract: Contract): Result<DepotOverview> {
        val result = repository.getPositions(contract.contractNumber.toString())
        // Filter settings are read whatever the positions outcome, since both branches need the
        // period type and pass the settings into the overview.
        val filterPeriodSettings = repository.getFilterPeriodSettings()

        return when (result) {
            is Result.Success -> {
                val positionsResult = result.data
                // YEARLY uses the year-scoped performance call and ALLTIME the unscoped one.
                when (filterPeriodSettings.timePeriodType) {
                    TimePeriodType.YEARLY -> {
                        getContractPerformancesYearly(
                            result = positionsResult,
                            contract = contract,
                            filterPeriodSettings = filterPeriodSettings,
                        )
                    }

                    TimePeriodType.ALLTIME -> getContractPerformancesAllTime(
                        result = positionsResult,
                        contract = contract,
                        filterPeriodSettings = filterPeriodSettings,
                    )
                }.exhaustive
            }

            is Result.Failure -> {
                // With a zero balance this error is tolerated and only the order status is loaded.
                if (contract.balanceAmount.isZero() && result.exception.localizedMessage == "MESSAGE_BAI722_0001") {
                    // Performance is not fetched here, and positions and performance stay null, so
                    // the overview holds at most the order status plus the filter settings.
                    when (filterPeriodSettings.timePeriodType) {
                        TimePeriodType.YEARLY -> getOrderStatusYearly(
                            positionsResult = null,
                            performanceResult = null,
                            contract = contract,
                            filterPeriodSettings = filterPeriodSettings,
                        )

                        TimePeriodType.ALLTIME -> getOrderStatusAllTime(
                            positionsResult = null,
                            performanceResult = null,
                            contract = contract,
                            filterPeriodSettings = filterPeriodSettings,
                        )
                    }.exhaustive
                } else {
                    // The repository's exception is wrapped unchanged in a new Failure for the
                    // caller.
                    return Result.Failure(result.exception)
                }
            }
        }
    }

    /**
     * Passes all-time performance on. A performance failure is swallowed and passed as null, so
     * the flow always goes on to the order-status call.
     */
    private suspend fun getContractPerformancesAllTime(
        result: DepotPositionsResult,
        contract: Contract,
        filterPeriodSettings: FilterPeriodSettings,
    ): Result<DepotOverview> =
        when (val contractPerformanceResult = repository.getContractPerformance(contract.contractNumber.toString())) {
            is Result.Success -> {
                getOrderStatusAllTime(
                    positionsResult = result,
                    performanceResult = contractPerformanceResult.data,
                    contract = contract,
                    filterPeriodSettings = filterPeriodSettings,
                )
            }

            is Result.Failure -> {
                getOrderStatusAllTime(
                    positionsResult = result,
                    performanceResult = null,
                    contract = contract,
                    filterPeriodSettings = filterPeriodSettings,
                )
            }
        }

    /**
     * Always returns Success: order status is attached when it loads and left null when it fails.
     * In this all-time variant, performance goes into performanceResult and
     * comparisonPerformanceResult is always null.
     */
    private suspend fun getOrderStatusAllTime(
        positionsResult: DepotPositionsResult?,
        performanceResult: ContractPerformanceResult?,
        contract: Contract,
        filterPeriodSettings: FilterPeriodSettings,
    ): Result<DepotOverview> =
        when (val orderStatusResult = repository.getOrderStatus(contract.contractNumber.toString())) {
            is Result.Success -> {
                Result.Success(
                    DepotOverview(
                        positionsResult = positionsResult,
                        performanceResult = performanceResult,
                        comparisonPerformanceResult = null,
                        orderStatusResult = orderStatusResult.data,
                        filterPeriodSettings = filterPeriodSettings,
                    ),
                )
            }

            is Result.Failure -> {
                Result.Success(
                    DepotOverview(
                        positionsResult = positionsResult,
                        performanceResult = performanceResult,
                        comparisonPerformanceResult = null,
                        orderStatusResult = null,
                        filterPeriodSettings = filterPeriodSettings,
                    ),
                )
            }
        }

    /**
     * Same shape as the all-time path, but it asks the repository for the year's performance.
     */
    private suspend fun getContractPerformancesYearly(
        result: DepotPositionsResult,
        contract: Contract,
        filterPeriodSettings: FilterPeriodSettings,
    ): Result<DepotOverview> =
        when (val contractPerformanceResult = repository.getContractPerformanceForYear(contract.contractNumber.toString())) {
            is Result.Success -> {
                getOrderStatusYearly(
                    positionsResult = result,
                    performanceResult = contractPerformanceResult.data,
                    contract = contract,
                    filterPeriodSettings = filterPeriodSettings,
                )
            }

            is Result.Failure -> {
                getOrderStatusYearly(
                    positionsResult = result,
                    performanceResult = null,
                    contract = contract,
                    filterPeriodSettings = filterPeriodSettings,
                )
            }
        }

    /**
     * Unlike the all-time variant, the performance argument goes into comparisonPerformanceResult
     * and performanceResult is always null, so readers of a yearly overview must use the
     * comparison field. An order-status failure still yields Success with a null order status.
     */
    private suspend fun getOrderStatusYearly(
        positionsResult: DepotPositionsResult?,
        performanceResult: ContractPerformanceResult?,
        contract: Contract,
        filterPeriodSettings: FilterPeriodSettings,
    ): Result<DepotOverview> =
        when (val orderStatusResult = repository.getOrderStatus(contract.contractNumber.toString())) {
            is Result.Success -> {
                Result.Success(
                    DepotOverview(
                        positionsResult = positionsResult,
                        performanceResult = null,
                        comparisonPerformanceResult = performanceResult,
                        orderStatusResult = orderStatusResult.data,
                        filterPeriodSettings = filterPeriodSettings,
                    ),
                )
            }

            is Result.Failure -> {
                Result.Success(
                    DepotOverview(
                        positionsResult = positionsResult,
                        performanceResult = null,
                        comparisonPerformanceResult = performanceResult,
                        orderStatusResult = null,
                        filterPeriodSettings = filterPeriodSettings,
                    ),
                )
            }
        }
}
