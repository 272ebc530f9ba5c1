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
 * A callback class that implements [StandardResultHandler] to handle the result of a delete operation
 * for a savings goal. The result or error is resumed to the provided [continuation].
 *
 * @param continuation The [Continuation] object used to resume the coroutine with the result or error.
 */
internal class DeleteSavingsGoalCallback(
    private val continuation: Continuation<Result<Any>>,
) : StandardResultHandler<Void> {

    /**
     * Called when the delete operation completes successfully. Resumes the continuation with a
     * [Success] result containing the provided result or a default success message.
     *
     * @param result The result of the delete operation, which may be `null`.
     */
    override fun onResult(result: Void?) {
        // Void has no instances, so result is always null and Success always carries the string
        // "Success". Call at most once, since the continuation can only resume once.
        continuation.resume(Success(result ?: "Success"))
    }

    /**
     * Called when the delete operation fails. Resumes the continuation with a [Failure] result
     * containing the provided error or a generic exception.
     *
     * @param error The [ServerDataException] that occurred during the delete operation.
     *              If `null`, a generic [ServerDataException] is used.
     */
    override fun onError(error: ServerDataException?) {
        // A null error becomes a GENERIC ServerDataException, so the Failure always holds a
        // non-null cause.
        continuation.resume(Failure(error ?: ServerDataException(IceException.IceExceptionType.GENERIC)))
    }
}
