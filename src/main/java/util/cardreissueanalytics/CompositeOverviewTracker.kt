/*
 * Fans each overview call out to all delegates in list order, so a list holding an Analytics
 * tracker and a Manager tracker reports to both. A delegate listed twice reports twice, and an
 * exception skips the delegates after it.
 */
package util.cardreissueanalytics

class CompositeOverviewTracker(
    private val delegates: List<OverviewTracker>
) : OverviewTracker {

    override fun trackOverviewScreen() {
        delegates.forEach { it.trackOverviewScreen() }
    }

    override fun trackNoDebitCard() {
        delegates.forEach { it.trackNoDebitCard() }
    }

    override fun trackBlockAction() {
        delegates.forEach { it.trackBlockAction() }
    }

    override fun trackUnblockAction() {
        delegates.forEach { it.trackUnblockAction() }
    }

    override fun trackReissueAction() {
        delegates.forEach { it.trackReissueAction() }
    }
}
