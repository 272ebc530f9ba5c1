/*
 * Reports the same four address-change flow steps as AddressFlowTracker, but to Analytics as typed
 * event objects instead of string keys. A fresh event instance is built on each call, so nothing
 * is shared between calls.
 */
package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsAddressFlowTracker(
    private val analytics: Analytics
) : AddressFlowTracker {

    /**
     * Only the flow start is a screen view; the other three methods send screen actions.
     */
    override fun trackChangeStart() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressChangeStartEvent()
        )
    }

    override fun trackAddPostal() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.AddPostalAddressEvent()
        )
    }

    override fun trackChangePreferred() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.PostalAddressChangeEvent()
        )
    }

    override fun trackChangeOfficial() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.OfficialAddressChangeEvent()
        )
    }
}
