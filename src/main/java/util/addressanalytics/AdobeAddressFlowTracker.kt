/*
 * Sends the address-change flow events to a StateTracker as string keys taken from analytics enum
 * cases. The flow start is recorded as a state, while adding a postal address and changing the
 * preferred or official address are recorded as actions.
 */
package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class AdobeAddressFlowTracker(
    private val analyticsManager: StateTracker
) : AddressFlowTracker {
    override fun trackChangeStart() {
        analyticsManager.trackState(AnalyticsStateCase.SETTINGS_CHANGE_ADDRESS_START.key)
    }

    override fun trackAddPostal() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_CHANGE_ADDRESS_ADD_POSTAL.key)
    }

    override fun trackChangePreferred() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_CHANGE_ADDRESS_CHANGE_PREFERRED.key)
    }

    override fun trackChangeOfficial() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_CHANGE_ADDRESS_CHANGE_OFFICIAL.key)
    }
}
