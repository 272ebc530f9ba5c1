/*
 * Holds an API call's outcome: a payload on success or a ServerDataException on failure.
 */
package util.apicall

import com.eldevex.framework.error.exception.ServerDataException

sealed class ServiceResult<out T> {
    data class Success<out T>(val payload: T) : ServiceResult<T>()
    data class Failure(val exception: ServerDataException) : ServiceResult<Nothing>()
}
