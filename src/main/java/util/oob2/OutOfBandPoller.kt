package util.oob2

import com.welrotec.idp.mobile.oob.b
import com.welrotec.idp.mobile.oob.message.e
import com.eldevex.framework.error.exception.ServerDataException
import util.oobimpl.PollTimeoutException

/**
 * Facade that wraps the out of band calls into a single call that makes multiple attempts
 */
interface OutOfBandPoller {
    /**
     * timeout is the pause in milliseconds between attempts, not a cap on the total waiting time.
     */
    @Throws(PollTimeoutException::class, ServerDataException::class)
    fun poll(oobManager: b, outOfBandClientId: String, providerId: String, timeout: Long): e
}
