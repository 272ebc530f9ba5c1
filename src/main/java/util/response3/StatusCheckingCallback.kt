/*
 * Checks the HTTP status of an API result before passing it on, and the optional delegate only
 * sees results that pass.
 */
package util.response3

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.ResultHandler
import util.result.CommonApiResult

class StatusCheckingCallback<T>(val delegate: ResultHandler<T>? = null) : ResultHandler<T> {
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        val httpStatusCode = apiResult.httpStatusCode
        // Only 2xx responses and 304 (Not Modified) are accepted
        if ((httpStatusCode < 200 || httpStatusCode >= 300) && httpStatusCode != 304) {
            // For example, 404 or 199 throws here, so the delegate never receives that result.
            throw ServerDataException(IceException.IceExceptionType.SERVER, httpStatusCode)
        }

        // With no delegate, an accepted result is simply dropped after the check.
        delegate?.handle(apiResult)
    }
}
