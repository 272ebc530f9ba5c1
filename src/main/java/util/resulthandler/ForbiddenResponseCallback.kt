/*
 * Handlers form a chain: each one checks for a single status code, throws on a match, and
 * otherwise passes the result to its optional delegate. This one handles 403, and a null delegate
 * ends the chain.
 */
package util.resulthandler

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.ServerDataException
import util.apicall.ResultHandler
import util.result.CommonApiResult

class ForbiddenResponseCallback<T>(val delegate: ResultHandler<T>? = null) : ResultHandler<T> {
    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        if (apiResult.httpStatusCode == 403) {
            // The message is the first ERROR-type entry when the payload is a BaseAbnServerResult;
            // otherwise it is null.
            val message = (apiResult.payload as? BaseAbnServerResult)?.getFirstError(AbnServerErrorType.ERROR)
            throw ServerDataException(message, 3)
        }
        delegate?.handle(apiResult)
    }
}
