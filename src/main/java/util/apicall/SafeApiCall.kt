/*
 * Runs a suspending API call, validates its result through a handler chain, and turns the outcome
 * into a ServiceResult, which the mappers below convert to Result.
 */
package util.apicall

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.NoInternetConnectionException
import com.eldevex.framework.error.exception.ServerDataException
import util.result.CommonApiResult
import util.reload.Result

suspend fun <T> safeApiCall(
    resultHandler: ResultHandler<T> = ApiErrorCheckHandler(HttpStatusCheckHandler(PayloadCheckHandler())),
    block: suspend () -> CommonApiResult<T>,
): ServiceResult<T?> {
    return try {
        val result = block()
        resultHandler.handle(result)
        ServiceResult.Success(result.payload)
    } catch (ex: NoInternetConnectionException) {
        // A missing connection becomes a NETWORK failure with code 1 instead of reaching the later
        // catches.
        ServiceResult.Failure(ServerDataException(IceException.IceExceptionType.NETWORK, 1))
    } catch (ex: ServerDataException) {
        ServiceResult.Failure(ex)
    } catch (ex: Exception) {
        ServiceResult.Failure(ServerDataException(IceException.IceExceptionType.GENERIC, ex))
    }
}

/**
 * A Success whose payload is null becomes a SERVER failure, so callers needing data never receive
 * null.
 */
fun <T> ServiceResult<T?>.mapRequiredPayload():Result<T> = when (this) {
    is ServiceResult.Success -> payload?.let { Result.Success(it) }
        ?: Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER))
    is ServiceResult.Failure -> Result.Failure(exception)
}

/**
 * The payload is ignored, so a null payload still succeeds.
 */
fun <T:Any> ServiceResult<T?>.mapEmptyPayload():Result<Unit>{
    return when (this) {
        is ServiceResult.Success -> Result.Success(Unit)
        is ServiceResult.Failure -> Result.Failure(exception)
    }
}
