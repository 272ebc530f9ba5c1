/*
 * Builds and adapts flows of Response values. asResponseFlow turns one API call into a single
 * Success or Failed emission, and the extension operators prepend Loading, turn thrown exceptions
 * into Failed, or transform success data. The suspend helpers read the first settled state.
 * Because catch only sees upstream exceptions, wrapExceptionsAsFailedState must come after the
 * operators whose errors it should cover.
 */
package util.reload

import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import util.apicall.ServiceResult
import util.apicall.safeApiCall
import util.dispatchers.DispatcherProvider
import util.result.CommonApiResult

/**
 * Produce a flow that emits [Response]s
 * Operation starts executing [action] when the returned flow is being collected
 * Upon completion of [action] either [Response.Success] or [Response.Failed] is emitted
 */
fun <T : Any> asResponseFlow(action: suspend () -> CommonApiResult<T>): Flow<Response<T>> =
    flow {
        // Each collection runs action again; only one value is ever emitted per collection.
        emit(
            when (val result = safeApiCall { action() }) {
                is ServiceResult.Success -> {
                    // A success with a null payload still counts as a failure, typed SERVER.
                    result.payload?.let { Response.Success(it) } ?: Response.Failed(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER))
                }
                is ServiceResult.Failure -> Response.Failed(result.exception)
            }
        )
    }.flowOn(DispatcherProvider.io)

/**
 * Loading reaches the collector before the upstream call starts.
 */
fun <T : Any> Flow<Response<T>>.emitLoadingOnStart(): Flow<Response<T>> =
    onStart { emit(Response.Loading) }

/**
 * Any upstream exception is wrapped as the cause of a GENERIC ServerDataException.
 */
fun <T : Any> Flow<Response<T>>.wrapExceptionsAsFailedState(): Flow<Response<T>> =
    catch { e -> emit(Response.Failed(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC, e))) }

/**
 * Consume the flow and try to retrieve [Response.Success.data] or
 * [Response.Failed.exception] (represented as [Result]).
 * [Response.Loading] is skipped while waiting for the first result.
 */
suspend fun <T : Any> toAsyncResponse(
    flow: Flow<Response<T>>
): Result<T> =
    when (val result = flow.first { it is Response.Success || it is Response.Failed }) {
        is Response.Success -> Result.Success(result.data)
        is Response.Failed -> Result.Failure(result.exception)
        is Response.Loading -> error("Unreachable branch")
    }

/**
 * Maps each Result case to its matching Response.
 */
fun <T : Any> Result<T>.toFlowResponse(): Response<T> =
    when (this) {
        is Result.Success -> Response.Success(data)
        is Result.Failure -> Response.Failed(exception)
    }

/**
 * Skips Loading and Failed. It throws NoSuchElementException if the flow completes without a
 * Success.
 */
suspend fun <T : Any> Flow<Response<T>>.firstSuccessValue(): T =
    filterIsInstance<Response.Success<T>>().first().data

fun <T : Any, R : Any> Flow<Response<T>>.mapSuccess(transformation: suspend (T) -> R): Flow<Response<R>> =
    map {
        // Failed and Loading carry no data, so covariance lets them pass through unchanged as
        // Response<R>.
        when (it) {
            is Response.Success -> Response.Success(transformation(it.data))
            is Response.Failed -> it
            is Response.Loading -> it
        }
    }
