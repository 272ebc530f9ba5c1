/*
 * Relays each reissue-outcome call to every delegate in list order. A delegate listed twice
 * reports twice, and an exception from one propagates and skips the delegates after it.
 */
package util.cardreissueanalytics

class CompositeReissueTracker(
    private val delegates: List<ReissueTracker>
) : ReissueTracker {

    override fun trackReissueSuccess() {
        delegates.forEach { it.trackReissueSuccess() }
    }

    override fun trackReissueSuccessBlockCard() {
        delegates.forEach { it.trackReissueSuccessBlockCard() }
    }

    override fun trackBlockNowTap() {
        delegates.forEach { it.trackBlockNowTap() }
    }

    override fun trackReissueBlockCardError() {
        delegates.forEach { it.trackReissueBlockCardError() }
    }
}
