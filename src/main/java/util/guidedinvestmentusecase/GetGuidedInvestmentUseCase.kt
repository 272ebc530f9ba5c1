/*
 * Loads guided-investment details for a contract and fetches portfolio performance only for active
 * users, then combines both into one wrapper result. If the first repository call fails, its error
 * is passed on. Inactive and no-balance users get a wrapper without performance data. Both
 * repository calls take the contract number as a string and are suspend calls, so execute must run
 * inside a coroutine.
 */
package util.guidedinvestmentusecase

import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.GuidedInvestmentRepo
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentResult
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentUserType
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentWrapperResult
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.reload.Result

class GetGuidedInvestmentUseCase(
    private val repo: GuidedInvestmentRepo,
) {
    /**
     * Performance is requested only after the details call succeeds, so at most two repository
     * calls are made.
     */
    suspend fun execute(activeContract: Contract): Result<GuidedInvestmentWrapperResult> {
        val result = repo.getGuidedInvestmentDetails(activeContract.contractNumber.toString())
        return when (result) {
            is Result.Success -> processGuidedInvestmentUserType(result.value, activeContract)
            is Result.Failure -> Result.Failure(result.error)
        }
    }

    private suspend fun processGuidedInvestmentUserType(
        result: GuidedInvestmentResult,
        activeContract: Contract,
    ): Result<GuidedInvestmentWrapperResult> {
        // The user type from the details decides whether the second call happens; the when covers
        // all three types without an else branch.
        return when (result.getGuidedInvestmentUserType()) {
            GuidedInvestmentUserType.INACTIVE -> Result.Success(GuidedInvestmentWrapperResult(result, null))
            GuidedInvestmentUserType.ACTIVE_NO_BALANCE -> Result.Success(GuidedInvestmentWrapperResult(result, null))
            GuidedInvestmentUserType.ACTIVE -> {
                getPortfolioPerformanceDetailsResult(result, activeContract)
            }
        }
    }

    private suspend fun getPortfolioPerformanceDetailsResult(
        result: GuidedInvestmentResult,
        activeContract: Contract,
    ): Result<GuidedInvestmentWrapperResult> {
        // A failure here is absorbed, so execute only returns a Failure when the details call
        // fails.
        val performanceDetailsResult = repo.getPortfolioPerformanceDetails(activeContract.contractNumber.toString())
        return when (performanceDetailsResult) {
            is Result.Success -> {
                Result.Success(
                    GuidedInvestmentWrapperResult(
                        result,
                        performanceDetailsResult.value
                    )
                )
            }
            is Result.Failure -> {
                // Without performance details the guided investment result is still reported as a success
                Result.Success(GuidedInvestmentWrapperResult(result, null))
            }
        }
    }
}
