/*
 * Forwards each address event to every delegate in list order, so one call can feed both the Adobe
 * and Analytics trackers.
 */
package util.addressanalytics

class CompositeAddressTracker(
    private val delegates: List<AddressTracker>
) : AddressTracker {
    override fun trackAddressChange() {
        delegates.forEach { it.trackAddressChange() }
    }

    override fun trackForeignAddress() {
        delegates.forEach { it.trackForeignAddress() }
    }

    override fun trackPoBoxAddress() {
        delegates.forEach { it.trackPoBoxAddress() }
    }
}
