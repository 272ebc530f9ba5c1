/*
 * Bridges a result handler to a suspended coroutine. A loaded FaqDataModel resumes it with
 * Result.Success, and a ServerDataException resumes it with Result.Failure, so the caller gets
 * errors as values instead of exceptions.
 */
package util.faqrepo

import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import util.handler.StandardResultHandler
import util.faq.FaqDataModel
import util.reload.Result

class FaqBundleCallback(
    private val continuation: Continuation<Result<FaqDataModel>>
) : StandardResultHandler<FaqDataModel> {

    override fun onResult(result: FaqDataModel) {
        continuation.resume(Result.Success(result))
    }

    override fun onError(cafException: ServerDataException) {
        continuation.resume(Result.Failure(cafException))
    }
}
