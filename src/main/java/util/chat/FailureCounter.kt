/*
 * Counts recorded failures and calls the threshold listener once the count reaches ten. Because
 * the check uses >=, the listener fires on the tenth failure and again on every later one until
 * reset sets the count back to zero.
 */
package util.chat

class FailureCounter(private val listener: ThresholdListener) {

    private var failureCount = 0

    fun recordFailure(t: Throwable) {
        failureCount++
        if (failureCount >= MAX_FAILURES) {
            listener.onThresholdReached()
        }
    }

    fun reset() {
        failureCount = 0
    }

    fun interface ThresholdListener {
        fun onThresholdReached()
    }

    companion object {
        private const val MAX_FAILURES = 10
    }
}
