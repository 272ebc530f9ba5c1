package util.addressanalytics

/**
 * Tracks address change flow events.
 */
interface AddressFlowTracker {
    /** Tracks the start of the address change. */
    fun trackChangeStart()

    /** Tracks adding a postal address. */
    fun trackAddPostal()

    /** Tracks changing the preferred address. */
    fun trackChangePreferred()

    /** Tracks changing the official address. */
    fun trackChangeOfficial()
}
