package util.onboardingresult

import com.eldevex.framework.error.exception.ServerDataException
import okhttp3.ResponseBody

/**
 * Result from the network, returned if the call was successful or not.
 * On success it returns a [okhttp3.ResponseBody] and on error a [com.eldevex.framework.error.exception.ServerDataException].
 * The comparison is done using inheritance, checking if the received object extends the correct abstract class.
 */
sealed class ResponseBodyResult {
    /**
     * The body is one-shot; whoever unwraps Success must read and close it once.
     */
    data class Success(val responseBody: ResponseBody) : ResponseBodyResult()
    data class Failure(val exception: ServerDataException) : ResponseBodyResult()
}
