package util.oam

import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.HttpStatusCheckHandler
import util.apicall.ResultHandler
import util.result.CommonApiResult

internal class NotFoundFallbackCallback<T>(private val delegate: ResultHandler<T>? = null)
    : ResultHandler<T> {

    // A 404 goes straight to the delegate instead of being treated as an HTTP error.
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        if (apiResult.httpStatusCode == 404) {
            // With no delegate, a 404 is accepted without any further check.
            delegate?.handle(apiResult)
        } else {
            // Every other status code goes through HttpStatusCheckHandler, which is given the same
            // delegate.
            HttpStatusCheckHandler(delegate).handle(apiResult)
        }
    }
}
