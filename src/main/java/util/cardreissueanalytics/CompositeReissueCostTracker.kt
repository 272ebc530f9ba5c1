/*
 * Forwards both reissue-cost calls to every delegate in list order, stopping at the first delegate
 * that throws.
 */
package util.cardreissueanalytics

class CompositeReissueCostTracker(
    private val delegates: List<ReissueCostTracker>
) : ReissueCostTracker {

    override fun trackReissueCostScreen() {
        delegates.forEach { it.trackReissueCostScreen() }
    }

    override fun trackBlockSuccess() {
        delegates.forEach { it.trackBlockSuccess() }
    }
}
