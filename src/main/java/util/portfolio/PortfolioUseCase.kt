/*
 * Builds a DepotOverview for one contract. It loads the positions first and then exactly one
 * performance result, choosing the yearly or the all-time call from the PercentageType. Only a
 * failed positions call returns Failure. A failed performance call still returns Success, with
 * null in the performance slot. All-time data fills the second DepotOverview argument and yearly
 * data the third, so at most one of them is non-null. The fourth argument is always null.
 */
package util.portfolio

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.reload.Result
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo

class PortfolioUseCase(private val repo: SelfDirectedInvestmentRepo) {

    /**
     * Calls run in sequence: the performance call starts only after the positions call has
     * succeeded, and its data is passed through.
     */
    suspend fun execute(country: Contract, percentageType: PercentageType): Result<DepotOverview> {

        // First retrieve depot positions
        return when (val positionsResult = repo.getPositions(country.contractNumber.toString())) {
            is Result.Success -> {

                // Only YEARLY picks the yearly call; every other PercentageType value falls to the
                // all-time branch.
                val portfolioResult = when (percentageType) {
                    PercentageType.YEARLY -> getContractPerformancesYearly(positionsResult.data, country)

                    else -> getContractPerformancesAllTime(positionsResult.data, country)
                }

                portfolioResult
            }

            is Result.Failure -> {
                // The error is re-wrapped rather than returned as is, so the result type becomes
                // Result<DepotOverview> while the original error is kept.
                Result.Failure(positionsResult.error)
            }
        }
    }

    /**
     * Public entry that can also be called with already loaded positions. It returns Success in
     * both branches.
     */
    suspend fun getContractPerformancesAllTime(positionsResult: DepotPositionsResult, contract: Contract): Result<DepotOverview> {
        return when (val contractPerformanceResult = repo.getContractPerformance(contract.contractNumber.toString())) {
            is Result.Success -> {
                Result.Success(buildPortfolio(positionsResult, contractPerformanceResult.data, null))
            }

            is Result.Failure -> {
                // A failed performance call still yields the positions
                Result.Success(buildPortfolio(positionsResult, null, null))
            }
        }
    }

    /**
     * Same shape as the all-time path, but it calls getContractPerformanceForYear and puts the
     * data in the comparison slot.
     */
    suspend fun getContractPerformancesYearly(
        positionsResult: DepotPositionsResult,
        contract: Contract,
    ): Result<DepotOverview> {
        return when (val contractPerformanceResult = repo.getContractPerformanceForYear(contract.contractNumber.toString())) {
            is Result.Success -> {
                Result.Success(buildPortfolio(positionsResult, null, contractPerformanceResult.data))
            }

            is Result.Failure -> {
                // A failed performance call still yields the positions
                Result.Success(buildPortfolio(positionsResult, null, null))
            }
        }
    }

    /**
     * Plain positional construction. The fourth DepotOverview argument is always null from every
     * caller in this class.
     */
    private fun buildPortfolio(
        positionsResult: DepotPositionsResult,
        performanceResult: ContractPerformanceResult?,
        comparisonPerformanceResult: ContractPerformanceResult?,
    ): DepotOverview = DepotOverview(
        positionsResult,
        performanceResult,
        comparisonPerformanceResult,
        null,
    )
}
