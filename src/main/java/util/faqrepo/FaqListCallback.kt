package util.faqrepo

import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import util.handler.StandardResultHandler
import util.faq.FaqItem
import util.reload.Result

class FaqListCallback(
    private val continuation: Continuation<Result<List<FaqItem>>>
) : StandardResultHandler<List<FaqItem>> {

    override fun onResult(result: List<FaqItem>) {
        continuation.resume(Result.Success(result))
    }

    override fun onError(cafException: ServerDataException) {
        continuation.resume(Result.Failure(cafException))
    }
}
