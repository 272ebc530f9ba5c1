/*
 * Forwards the address-check screen and address-change calls to every delegate in list order; with
 * an empty list nothing is reported.
 */
package util.cardreissueanalytics

class CompositeReissueVerifyTracker(
    private val delegates: List<ReissueVerifyTracker>
) : ReissueVerifyTracker {

    override fun trackVerifyAddressScreen() {
        delegates.forEach { it.trackVerifyAddressScreen() }
    }

    override fun trackAddressChangeAction() {
        delegates.forEach { it.trackAddressChangeAction() }
    }
}
