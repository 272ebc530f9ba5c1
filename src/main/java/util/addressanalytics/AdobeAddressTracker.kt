/*
 * Reports the change-address screen and its foreign and PO Box address choices to a StateTracker
 * by enum key. The screen itself goes through trackState, and the two address choices go through
 * trackAction.
 */
package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class AdobeAddressTracker(
    private val analyticsManager: StateTracker
) : AddressTracker {
    override fun trackAddressChange() {
        analyticsManager.trackState(AnalyticsStateCase.SETTINGS_CHANGE_ADDRESS.key)
    }

    override fun trackForeignAddress() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_CHANGE_FOREIGN_ADDRESS.key)
    }

    override fun trackPoBoxAddress() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_CHANGE_PO_BOX_ADDRESS.key)
    }
}
