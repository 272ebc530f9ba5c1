/*
 * Turns the handler-style loadSavingTarget back into a suspended result. Each callback resumes the
 * captured continuation once with Success or Failure.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.eldevex.framework.error.exception.IceException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import util.handler.StandardResultHandler
import util.reload.Result

class SavingsGoalCallback internal constructor(
    private val continuation: Continuation<Result<MutationAmountInfo>>,
) : StandardResultHandler<MutationAmountInfo> {

    override fun onResult(result: MutationAmountInfo?) {
        // A null result goes through onError, so both paths resume the continuation in one place.
        if (result != null) continuation.resume(Result.Success(result))
        else
            onError(com.eldevex.framework.error.exception.ServerDataException(AbnServerError(AbnServerErrorType.ERROR, 573, "", null)))
    }

    override fun onError(error: com.eldevex.framework.error.exception.ServerDataException?) {
        // A null error is replaced with a GENERIC ServerDataException, so a Failure always carries
        // an exception.
        val ex = error ?: com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC)
        continuation.resume(Result.Failure(ex))
    }
}
