/*
 * Fans each tracking call out to every delegate in list order, so one call reaches all backends;
 * an empty list records nothing.
 */
package util.agt

class CompositeAnalyticsTracker(private val delegates: List<AnalyticsTracker>) : AnalyticsTracker {
    override fun trackOverview() {
        delegates.forEach { it.trackOverview() }
    }

    override fun trackDebitCards() {
        delegates.forEach { it.trackDebitCards() }
    }

    override fun trackGooglePay() {
        delegates.forEach { it.trackGooglePay() }
    }

    override fun trackCreditCards() {
        delegates.forEach { it.trackCreditCards() }
    }
}
