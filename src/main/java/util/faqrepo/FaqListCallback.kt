/*
 * Resumes a suspended coroutine with the parsed Faq list as Result.Success, or with Result.Failure
 * wrapping the ServerDataException, so the callback-style handler becomes a suspend return value.
 */
package util.faqrepo

import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import util.handler.StandardResultHandler
import util.faq.Faq
import util.reload.Result

class FaqListCallback(
    private val continuation: Continuation<Result<List<Faq>>>
) : StandardResultHandler<List<Faq>> {

    override fun onResult(result: List<Faq>) {
        continuation.resume(Result.Success(result))
    }

    override fun onError(cafException: ServerDataException) {
        continuation.resume(Result.Failure(cafException))
    }
}
