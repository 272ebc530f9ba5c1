/*
 * Declares an availability check that may throw ServerDataException, plus a variant reporting
 * through a result handler.
 */
package util.network

import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler

interface AvailabilityChecker {

    fun checkAvailabilityAsync(resultHandler: StandardResultHandler<Boolean>)

    @Throws(ServerDataException::class)
    fun isAvailable(): Boolean
}
