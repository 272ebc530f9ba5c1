/*
 * Forwards every card reissue callback to each delegate in list order, so a single call reaches
 * all of them.
 */
package util.cardreissueanalytics

class CompositeCardReissueEvents(
    private val delegates: List<CardReissueEvents>,
) : CardReissueEvents {

    /**
     * An empty list makes every callback a no-op, and an exception from one delegate skips the
     * delegates after it.
     */
    override fun showReissueReasonScreen() {
        delegates.forEach { it.showReissueReasonScreen() }
    }

    override fun chooseReasonLost() {
        delegates.forEach { it.chooseReasonLost() }
    }

    override fun chooseReasonDamaged() {
        delegates.forEach { it.chooseReasonDamaged() }
    }

    override fun chooseReasonEaten() {
        delegates.forEach { it.chooseReasonEaten() }
    }

    override fun acceptReissueCost() {
        delegates.forEach { it.acceptReissueCost() }
    }
}
