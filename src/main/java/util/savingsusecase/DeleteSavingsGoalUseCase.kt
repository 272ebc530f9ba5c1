package util.savingsusecase

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import util.contract.ContractLimitService
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.Result.Failure

/**
 * Use case to delete a Savings Goal.
 */
class DeleteSavingsGoalUseCase(
    private val savingsTargetManager: ContractLimitService,
) {
    /**
     * Deletes a saving target based on the provided [contract] and [mutationAmountInfo].
     *
     * @param contract The contract associated with the savings goal.
     * @param mutationAmountInfo The information about the mutation amount for the savings goal.
     * @return A [Result] indicating the success or failure of the deletion operation.
     */
    suspend fun deleteSavingsGoal(
        contract: Contract?,
        mutationAmountInfo: MutationAmountInfo?,
    ): Result<Any> {
        // The service call runs on the IO dispatcher, and the caller's context is restored once
        // the Result is returned.
        return withContext(DispatcherProvider.io) {
            try {
                // suspendCoroutine waits until the callback resumes cont. It must resume exactly
                // once: never leaves this call suspended, and a second resume throws
                // IllegalStateException.
                suspendCoroutine<Result<Any>> { cont ->
                    savingsTargetManager.saveSavingTarget(
                        contract,
                        mutationAmountInfo,
                        DeleteSavingsGoalCallback(cont)
                    )
                }
            } catch (serverDataException: ServerDataException) {
                // Only a ServerDataException thrown directly by saveSavingTarget lands here;
                // errors reported through the callback already arrive as Failure.
                Failure(serverDataException)
            }
        }
    }
}
