/*
 * Sends both unblock calls through each delegate in list order, with no catching between
 * delegates.
 */
package util.cardreissueanalytics

class CompositeUnblockTracker(
    private val delegates: List<UnblockTracker>
) : UnblockTracker {

    override fun trackUnblockScreen() {
        delegates.forEach { it.trackUnblockScreen() }
    }

    override fun trackUnblockSuccess() {
        delegates.forEach { it.trackUnblockSuccess() }
    }
}
