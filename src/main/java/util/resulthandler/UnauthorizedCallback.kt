/*
 * Throws a server-type ServerDataException with code 2 on a 401 status. Any other status goes to
 * the delegate, and a null delegate ends the chain.
 */
package util.resulthandler

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.ResultHandler
import util.result.CommonApiResult

class UnauthorizedCallback<T>(val delegate: ResultHandler<T>? = null) : ResultHandler<T> {
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        if (apiResult.httpStatusCode == 401) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, 2)
        }
        delegate?.handle(apiResult)
    }
}
