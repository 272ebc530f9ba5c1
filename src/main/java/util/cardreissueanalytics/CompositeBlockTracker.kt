/*
 * Forwards each block-flow call to every delegate in list order. With an empty list every call
 * does nothing, and a delegate that throws stops the delegates after it.
 */
package util.cardreissueanalytics

class CompositeBlockTracker(
    private val delegates: List<BlockTracker>
) : BlockTracker {

    override fun trackBlockScreen() {
        delegates.forEach { it.trackBlockScreen() }
    }

    override fun trackBlockSuccess() {
        delegates.forEach { it.trackBlockSuccess() }
    }

    override fun trackBlockNowTap() {
        delegates.forEach { it.trackBlockNowTap() }
    }

    override fun subscribe() {
        delegates.forEach { it.subscribe() }
    }
}
