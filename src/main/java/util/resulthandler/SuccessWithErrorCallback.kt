/*
 * Catches a 200 status whose payload is a BaseAbnServerResult reporting a single error. It throws
 * that payload's first ERROR-type message with code 200. Any other result goes on to the delegate.
 */
package util.resulthandler

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.ResultHandler
import util.result.CommonApiResult

class SuccessWithErrorCallback<T>(val delegate: ResultHandler<T>? = null) : ResultHandler<T> {
    // A 200 response can still carry a single server error in its payload
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        if (apiResult.httpStatusCode == 200 && (apiResult.payload as? BaseAbnServerResult)?.hasSingleError() == true) {
            // The cast repeats the type test already passed in the condition, so it cannot fail
            // here.
            val message = (apiResult.payload as BaseAbnServerResult).getFirstError(AbnServerErrorType.ERROR)
            throw ServerDataException(message, 200)
        }
        delegate?.handle(apiResult)
    }
}
