/*
 * Fans each address-flow event out to every tracker in the list, in list order. An empty list
 * makes every call a no-op, and an exception thrown by one delegate stops the delegates after it.
 */
package util.addressanalytics

/** Forwards each event to all delegates. */
class CompositeAddressFlowTracker(
    private val delegates: List<AddressFlowTracker>
) : AddressFlowTracker {

    override fun trackChangeStart() {
        delegates.forEach { it.trackChangeStart() }
    }

    override fun trackAddPostal() {
        delegates.forEach { it.trackAddPostal() }
    }

    override fun trackChangePreferred() {
        delegates.forEach { it.trackChangePreferred() }
    }

    override fun trackChangeOfficial() {
        delegates.forEach { it.trackChangeOfficial() }
    }
}
