package util.usecase2

import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.Result.Success
import util.network.AvailabilityChecker

/**
 * Use case to get the stop paper statements activation status.
 */
class GetIsStopPaperStatementsActiveUseCase(private val stopPaperStatementsManager: AvailabilityChecker) {
    /**
     *  Gets the stop paper statements activation status.
     *
     *  @returns true if the service is active, otherwise false.
     */
    suspend fun execute(): Result<Boolean> = withContext(DispatcherProvider.io) {
        // Runs on the IO dispatcher. Other exceptions still propagate.
        return@withContext try {
            Success(stopPaperStatementsManager.isAvailable())
        } catch (exception: ServerDataException) {
            // A server error is reported as inactive, so this never returns Failure for
            // ServerDataException.
            Success(false)
        }
    }
}
