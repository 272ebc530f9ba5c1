package util.apicall

import com.eldevex.framework.error.exception.ServerDataException
import util.result.CommonApiResult

/**
 * Interface for kick-off for a given chain of response-handlers.
 * Once called, jumps to the first implementation, which delegates
 * to the next one and so on.
 *
 * @param <T> The type of the response payload.
 */
interface ResultHandler<T> {
    /**
     * Implementations stop the chain by throwing ServerDataException and continue it by calling
     * the next handler.
     */
    @Throws(ServerDataException::class)
    fun handle(apiResult: CommonApiResult<T>)
}
