package util.agt

/**
 * Forwards each call to every delegate in list order; an empty list records nothing.
 */
class CompositeAnalyticsTracker(private val delegates: List<AnalyticsTracker>) : AnalyticsTracker {
    override fun trackOverview() {
        delegates.forEach { it.trackOverview() }
    }

    override fun trackDebitCards() {
        delegates.forEach { it.trackDebitCards() }
    }

    override fun trackSettings() {
        delegates.forEach { it.trackSettings() }
    }

    override fun trackHelp() {
        delegates.forEach { it.trackHelp() }
    }
}
