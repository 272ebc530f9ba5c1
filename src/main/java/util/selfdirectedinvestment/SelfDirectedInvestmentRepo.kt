/*
 * Wraps five data sources behind suspend calls that run on the IO dispatcher and turn
 * ServerDataException into Result.Failure. Positions, contract performance, the year variant and
 * order status are each fetched once and then served from a per-instance field. The contracts call
 * has no such field and hits its client every time. Filter period settings pass straight through
 * the preferences source without Result wrapping, and no call order is required.
 */
package util.selfdirectedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractPerformanceResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.depot.ContractPerformanceClient
import util.depot.ContractsNetworkClient
import util.depot.DepotPositionsService
import util.depot.FilterPeriodSettings
import util.depot.FilterPreferences
import util.depot.OrderStatusService
import util.dispatchers.DispatcherProvider
import util.reload.Result

class SelfDirectedInvestmentRepo(
    private val selfDirectedDepotPositionsService: DepotPositionsService,
    private val selfDirectedContractPerformanceService: ContractPerformanceClient,
    private val selfDirectedOrderStatusService: OrderStatusService,
    private val selfDirectedFilterPeriodPersistenceDataSource: FilterPreferences,
    private val selfDirectedContractBuildingBlockService: ContractsNetworkClient
) {
    // Successful results are kept and returned on later calls without a new request.
    private var cachedPositions: DepotPositionsResult? = null
    private var cachedContractPerformance: ContractPerformanceResult? = null
    /**
     * Kept apart from cachedContractPerformance so the plain and year requests never return each
     * other's result.
     */
    private var cachedContractPerformanceForYear: ContractPerformanceResult? = null
    private var cachedOrderStatus: OrderStatusResult? = null

    suspend fun getPositions(contractId: String): Result<DepotPositionsResult> {
        // The field holds one result with no contractId attached, so a later call with a different
        // contractId still gets the first cached value. No method in this class clears it.
        cachedPositions?.let {
            return Result.Success(it)
        }
        return withContext(DispatcherProvider.io) {
            // Only ServerDataException becomes a Failure; any other exception, including
            // cancellation, propagates to the caller. A failure leaves the cache null, so the next
            // call tries the service again.
            try {
                val result = selfDirectedDepotPositionsService.getDepotPositions(contractId)
                // There is no lock, so two overlapping first calls both reach the service and the
                // later assignment wins.
                cachedPositions = result
                Result.Success(result)
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getContractPerformance(contractId: String): Result<ContractPerformanceResult> {
        cachedContractPerformance?.let {
            return Result.Success(it)
        }
        return withContext(DispatcherProvider.io) {
            try {
                val result = selfDirectedContractPerformanceService.fetchContractPerformance(contractId)
                cachedContractPerformance = result
                Result.Success(result)
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getContractPerformanceForYear(contractId: String): Result<ContractPerformanceResult> {
        cachedContractPerformanceForYear?.let {
            return Result.Success(it)
        }
        return withContext(DispatcherProvider.io) {
            try {
                // Uses the two-argument form of fetchContractPerformance and stores the result in
                // the year-specific cache.
                val result = selfDirectedContractPerformanceService.fetchContractPerformance(contractId, "")
                cachedContractPerformanceForYear = result
                Result.Success(result)
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    suspend fun getOrderStatus(contractId: String): Result<OrderStatusResult> {
        cachedOrderStatus?.let {
            return Result.Success(it)
        }
        return withContext(DispatcherProvider.io) {
            try {
                val result = selfDirectedOrderStatusService.getOrderStatus(contractId)
                cachedOrderStatus = result
                Result.Success(result)
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

    /**
     * Errors from saveFilters are not caught and reach the caller as thrown.
     */
    suspend fun saveUserInputForFilterPeriod(periodFilterSettings: FilterPeriodSettings): Unit = withContext(DispatcherProvider.io) {
        selfDirectedFilterPeriodPersistenceDataSource.saveFilters(periodFilterSettings)
    }

    /**
     * Reads from the preferences source on every call; nothing here is cached.
     */
    suspend fun getFilterPeriodSettings(): FilterPeriodSettings = withContext(DispatcherProvider.io) {
        selfDirectedFilterPeriodPersistenceDataSource.loadFilters()
    }

    suspend fun getContractsWithBuildingBlock42(): Result<ContractsResult> {
        return withContext(DispatcherProvider.io) {
            try {
                // Unlike the other getters, this result is never stored, so each call makes a
                // fresh request.
                val result = selfDirectedContractBuildingBlockService.fetchContracts()
                Result.Success(result)
            } catch (e: ServerDataException) {
                Result.Failure(e)
            }
        }
    }

}
