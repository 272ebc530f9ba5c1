/*
 * Fetches a contract's saving target in one of two ways and always asks for a refresh. execute
 * calls getSavingTarget on the IO dispatcher and turns null into a SERVER failure.
 * executeWithCallback suspends until SavingsGoalCallback resumes it from loadSavingTarget.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import util.contract.ContractLimitService
import util.dispatchers.DispatcherProvider
import util.reload.Result

class GetSavingsGoalUseCase(
    private val savingTargetsManager: ContractLimitService,
) {

    /**
     * Coroutine-based execution
     */
    suspend fun execute(
        contract: Contract,
    ): Result<MutationAmountInfo> = withContext(DispatcherProvider.io) {
        return@withContext try {
            // Fixed to true, so callers of execute cannot ask for a non-refresh load.
            val isRefresh = true

            val result = savingTargetsManager.getSavingTarget(
                contract,
                isRefresh
            )

            if (result != null) {
                Result.Success(result)
            } else {
                // A null target is reported as a SERVER failure, not as an empty success.
                Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER))
            }
        } catch (e: com.eldevex.framework.error.exception.ServerDataException) {
            // Only ServerDataException becomes a Failure; any other exception escapes execute.
            Result.Failure(e)
        }
    }

    /**
     * Callback-based execution
     */
    suspend fun executeWithCallback(
        contract: Contract,
    ): Result<MutationAmountInfo> =
        suspendCoroutine { continuation ->

            savingTargetsManager.loadSavingTarget(
                contract,
                true,
                SavingsGoalCallback(continuation)
            )
        }
}
