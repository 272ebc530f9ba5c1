/*
 * Counts consecutive null validations: true means poll again, a non-null value returns false, and
 * the fifth null in a row throws PollTimeoutException.
 */
package util.oobimpl

import com.welrotec.idp.mobile.oob.message.e
import util.oob2.OobFlow.OobMessageValidator

class OutOfBandRetryPolicy : OobMessageValidator {

    private var attemptsLeft = 5

    @Throws(PollTimeoutException::class)
    override fun validate(message: e?): Boolean {

        // Decrements first, so the fifth null call takes the count from 5 to 0 and throws.
        val hasNoMoreAttemptsLeft = --attemptsLeft <= 0

        if (message != null) {
            resetAttempts()

            return false
        } else if (hasNoMoreAttemptsLeft) {
            resetAttempts()
            throw PollTimeoutException()
        }

        return true
    }

    private fun resetAttempts(): Unit {
        attemptsLeft = 5
    }

    companion object
}
