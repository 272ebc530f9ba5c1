/*
 * Turns a StandardResultHandler callback into the resumption of a suspended coroutine. A result,
 * even null, resumes it with Resource.Success, and an error resumes it with Resource.Error.
 */
package util.contract3

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.reload.Resource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Each instance should get exactly one onResult or onError call, because resuming the same
 * continuation twice throws.
 */
class GetContractForPaymentCallback(private val continuation: Continuation<Resource<Contract?>>) :
    StandardResultHandler<Contract?> {
    override fun onResult(result: Contract?) {
        continuation.resume(Resource.Success(result))
    }

    override fun onError(serverDataException: ServerDataException?) {
        // A null exception is replaced by a generic one, so the Error always carries an exception.
        val res = serverDataException ?: ServerDataException(IceException.IceExceptionType.GENERIC)
        continuation.resume(Resource.Error(res))
    }
}
