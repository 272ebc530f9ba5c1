/*
 * Holds a load outcome: data, a server data exception, or a loading flag; Error and Loading fit
 * any T.
 */
package util.reload

import com.eldevex.framework.error.exception.ServerDataException

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: ServerDataException) : Resource<Nothing>()
    data class Loading(val isLoading: Boolean) : Resource<Nothing>()
}
