/*
 * Throws a server-type ServerDataException with code 4 on a 503 status. Any other status goes to
 * the delegate, and a null delegate ends the chain.
 */
package util.resulthandler

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.ResultHandler
import util.result.CommonApiResult

class ServiceUnavailableCallback<T>(val delegate: ResultHandler<T>? = null) : ResultHandler<T> {
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        if (apiResult.httpStatusCode == 503) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, 4)
        }
        delegate?.handle(apiResult)
    }
}
