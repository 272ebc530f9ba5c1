package util.reload

/**
 * A generic response that is represented by one of the following states:
 * - [Response.Loading] - for loading or waiting state
 * - [Response.Success] - for success state
 * - [Response.Failed] - for error state
 *
 * See [FlowResponse.kt](FlowResponse.kt) for utils
 */
sealed class Response<out T : Any> {
    /**
     * Loading carries no data, so one Response<Nothing> object serves every T through the
     * covariant out T.
     */
    object Loading : Response<Nothing>()

    data class Success<T : Any>(val data: T) : Response<T>()

    data class Failed(val exception: com.eldevex.framework.error.exception.ServerDataException) : Response<Nothing>()
}
