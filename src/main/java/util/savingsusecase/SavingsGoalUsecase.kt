package util.savingsusecase

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import util.contract.ContractLimitService
import util.dispatchers.DispatcherProvider
import util.reload.Result

/**
 * Usecase for setting the savings goal by interacting with [ContractLimitService].
 */
class SavingsGoalUsecase(
    private val savingsTargetManager: ContractLimitService
) {
    /**
     * Sets a savings goal for a given [Contract] and [MutationAmountInfo].
     *
     * @param contract The contract for which the savings goal is being set.
     * @param mutationAmountInfo The information about the mutation amount for the savings goal.
     * @param flag A boolean flag passed on to the savings target manager.
     * @return A [Result] that indicates the success or failure of the operation.
     */
    suspend fun setSavingsGoal(
        contract: Contract?,
        mutationAmountInfo: MutationAmountInfo?,
        flag: Boolean
    ): Result<Any> {
        // The service call runs on the IO dispatcher, off the caller's thread.
        return withContext(DispatcherProvider.io) {
            // Suspends until SetSavingsGoalCallback resumes once. With no catch here, a
            // ServerDataException thrown directly by saveSavingTargetWithFlag reaches the caller
            // instead of becoming Failure.
            suspendCoroutine { cont ->
                savingsTargetManager.saveSavingTargetWithFlag(
                    contract,
                    mutationAmountInfo,
                    flag,
                    SetSavingsGoalCallback(cont)
                )
            }
        }
    }
}
