package util.apicall

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.result.CommonApiResult

/**
 * Concrete implementation for response validation.
 * Validates the presence of a non-null payload.
 */
class PayloadCheckHandler<T>(
    val next: ResultHandler<T>? = null
) : ResultHandler<T> {

    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        // Check response data null
        if (apiResult.payload == null) {
            // This fails even on a successful status, so in the default chain a 304 with no
            // payload ends here.
            throw ServerDataException(IceException.IceExceptionType.SERVER, apiResult.httpStatusCode)
        }
        next?.handle(apiResult)
    }
}
