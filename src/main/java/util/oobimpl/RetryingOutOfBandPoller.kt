/*
 * Repeats a service call until the injected validator stops it: each round builds a value, and
 * while validate returns true the thread sleeps timeout milliseconds and calls poll again.
 */
package util.oobimpl

import com.welrotec.idp.mobile.oob.b
import com.welrotec.idp.mobile.oob.message.e
import com.eldevex.framework.error.exception.ServerDataException
import util.oob.OutOfBandService
import util.oob2.OobFlow.OobMessageValidator
import util.oob2.OutOfBandPoller

class RetryingOutOfBandPoller(private val outOfBandDao: OutOfBandService, private val criteria: OobMessageValidator)
    : OutOfBandPoller {


    /**
     * Returns the message if one is found or throws a PollTimeoutException
     */
    @Throws(PollTimeoutException::class, ServerDataException::class)
    override fun poll(oobManager: b, outOfBandClientId: String, providerId: String, timeout: Long): e {

        var message = outOfBandDao.buildMessage(oobManager, outOfBandClientId, providerId)

        if (criteria.validate(message)) {
            try {
                // Blocks the calling thread, and timeout is the pause between attempts rather than
                // a limit on the whole poll.
                Thread.sleep(timeout)
            } catch (ignored: InterruptedException) {
            }

            // With OutOfBandRetryPolicy as criteria, this nesting ends by the fifth call at the
            // latest.
            return poll(oobManager, outOfBandClientId, providerId, timeout)
        }

        return message
    }
}
