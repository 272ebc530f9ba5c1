package util.apicall

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.result.CommonApiResult

/**
 * Concrete implementation for response validation.
 * Validates the API response does not contain business logic errors
 */
class ApiErrorCheckHandler<T>(
    val next: ResultHandler<T>? = null
) : ResultHandler<T> {

    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        //Error response check
        if (apiResult.errors.isNotEmpty()) {
            // Only the first error's code is kept, and any further errors are dropped. The HTTP
            // status travels with it.
            throw ServerDataException(
                IceException.IceExceptionType.SERVER,
                apiResult.httpStatusCode,
                apiResult.errors.first().code
            )
        }
        next?.handle(apiResult)
    }
}
