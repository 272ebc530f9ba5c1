/*
 * Loads guided investment details and portfolio performance for a contract on the IO dispatcher.
 * Each outcome is returned as a Result success or failure.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PortfolioPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentResult
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result

class GuidedInvestmentRepo(
    private val api: GuidedInvestmentApi,
    private val portfolioPerformanceService: PortfolioPerformanceRepository) {

    suspend fun getGuidedInvestmentDetails(contractId: String): Result<GuidedInvestmentResult> =
        withContext(DispatcherProvider.io) {
            // The includeActions value is fixed to BASIC for every request.
            safeApiCall { api.getGuidedInvestment(contractId, "BASIC") }.mapRequiredPayload()
        }

    suspend fun getPortfolioPerformanceDetails(contractId: String): Result<PortfolioPerformanceResult> =
        withContext(DispatcherProvider.io) {
            // Only ServerDataException becomes a Failure. Any other exception thrown by
            // fetchPortfolioPerformance propagates out of withContext to the caller.
            try {
                Result.Success(portfolioPerformanceService.fetchPortfolioPerformance(contractId))
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
}
