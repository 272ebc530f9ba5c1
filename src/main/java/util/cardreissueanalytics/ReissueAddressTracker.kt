/*
 * Reissue address view and address-change tap calls, backed by Analytics events.
 */
package util.cardreissueanalytics

interface ReissueAddressTracker {
    fun trackReissueAddress()
    fun trackReissueAddressChange()
}
