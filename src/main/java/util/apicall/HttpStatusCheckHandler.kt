package util.apicall

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import java.net.HttpURLConnection
import util.result.CommonApiResult

/**
 * Concrete implementation for response validation.
 * Validates the HTTP Status code is successful (2xx or 304).
 */
class HttpStatusCheckHandler<T>(
    val next: ResultHandler<T>? = null
) : ResultHandler<T> {

    @Throws(ServerDataException::class)
    override fun handle(apiResult: CommonApiResult<T>) {
        val statusCode = apiResult.httpStatusCode
        //Error response HTTP status check
        if ((statusCode < 200 || statusCode >= 300) && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            // Anything outside 200..299 fails, except 304. For example, 199, 300 and 404 fail,
            // while 304 goes on to the next handler.
            throw ServerDataException(IceException.IceExceptionType.SERVER)
        }
        next?.handle(apiResult)
    }
}
