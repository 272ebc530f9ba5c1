package util.addressanalytics

/**
 * Tracks the change-address screen and its address types.
 */
interface AddressTracker {
    /** Tracks the change-address screen. */
    fun trackAddressChange()

    /** Tracks a foreign address. */
    fun trackForeignAddress()

    /** Tracks a PO Box address. */
    fun trackPoBoxAddress()
}
