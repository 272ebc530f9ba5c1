/*
 * Passes the confirmation-screen call to each delegate in list order; with an empty list it does
 * nothing.
 */
package util.cardreissueanalytics

class CompositeReissueConfirmationTracker(
    private val delegates: List<ReissueConfirmationTracker>
) : ReissueConfirmationTracker {

    override fun trackConfirmationScreen() {
        delegates.forEach { it.trackConfirmationScreen() }
    }
}
