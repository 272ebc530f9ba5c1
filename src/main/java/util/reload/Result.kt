/*
 * Models a call's outcome as a Success with data or a Failure with a ServerDataException, plus
 * extension functions that chain, transform, unwrap or convert it. Each helper runs its lambda on
 * one side only and returns the other side unchanged.
 */
package util.reload

import com.eldevex.framework.error.exception.ServerDataException

/**
 * Outcome of a use case or repository call. Failure is Result<Nothing>, so it fits any Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>() {
        val value: T get() = data
    }

    data class Failure(val exception: ServerDataException) : Result<Nothing>() {
        /**
         * error and value both return exception, so either name reads the same failure.
         */
        val error: ServerDataException get() = exception
        val value: ServerDataException get() = exception
    }
}

/**
 * A Failure is returned as the same instance, because a Result<Nothing> already fits Result<R>.
 */
inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Failure -> this
}

suspend fun <T, R> Result<T>.mapSuspend(transform: suspend (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Failure -> this
}

inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> transform(data)
    is Result.Failure -> this
}

suspend fun <T, R> Result<T>.flatMapSuspend(transform: suspend (T) -> Result<R>): Result<R> = when (this) {
    is Result.Success -> transform(data)
    is Result.Failure -> this
}

/**
 * Turns a failure into a success built from its exception, for example mapping any error to an
 * empty list; a success is returned as it is.
 */
inline fun <T> Result<T>.mapError(transform: (ServerDataException) -> T): Result<T> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.Success(transform(exception))
}

/**
 * A success is kept; a failure is replaced by the result of block.
 */
inline fun <T> Result<T>.propagateOnFailure(block: () -> Result<T>): Result<T> = when (this) {
    is Result.Success -> this
    is Result.Failure -> block()
}

fun <T> Result<T>.getOrDefault(default: T): T = when (this) {
    is Result.Success -> data
    is Result.Failure -> default
}

/**
 * The data of a success; null for a failure.
 */
fun <T> Result<T>.unwrap(): T? = when (this) {
    is Result.Success -> data
    is Result.Failure -> null
}

fun <T> Result<T>.toResource(): Resource<T> = when (this) {
    is Result.Success -> Resource.Success(data)
    is Result.Failure -> Resource.Error(exception)
}
