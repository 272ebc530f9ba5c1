/*
 * Analytics callbacks for reviewing an address: which address is shown, confirmed, not found or
 * refused as a postbus.
 */
package util.addressanalytics

interface SettingsReviewAddressAnalyticsTracker {
    fun trackOfficialAddress()

    fun trackPreferredAddress()

    fun trackAddressNotFound()

    fun trackPostbusNotAllowed()

    fun trackConfirmedPreferredAddress()

    fun trackConfirmedOfficialAddress()
}
