package util.savingsusecase

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import util.handler.StandardResultHandler
import util.reload.Result
import util.reload.Result.Failure
import util.reload.Result.Success

/**
 * Callback implementation for handling the result of a "Set Savings Goal" request.
 * This class implements [StandardResultHandler] and manages the result and error for the savings goal.
 *
 * @param continuation The coroutine continuation to resume when the result or error is received.
 */
internal class SetSavingsGoalCallback(
    private val continuation: Continuation<Result<Any>>
) : StandardResultHandler<Void> {

    /**
     * Called when the result of setting the savings goal is received.
     * Resumes the coroutine continuation with a success result.
     *
     * @param result The result of the operation, if any.
     */
    override fun onResult(result: Void?) {
        // Void has no instances, so result is always null and Success always holds "Success".
        // Resuming the same continuation twice throws IllegalStateException.
        continuation.resume(Success(result ?: "Success"))
    }

    /**
     * Called when an error occurs while setting the savings goal.
     * Resumes the coroutine continuation with a failure result, wrapping the error.
     *
     * @param error The exception that occurred during the operation.
     */
    override fun onError(error: ServerDataException?) {
        // A null error is replaced by a GENERIC ServerDataException, so callers never get a
        // Failure without a cause.
        continuation.resume(Failure(error ?: ServerDataException(IceException.IceExceptionType.GENERIC)))
    }
}
