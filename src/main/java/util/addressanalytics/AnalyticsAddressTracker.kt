/*
 * Sends the change-address screen and its foreign and PO Box choices to Analytics as newly built
 * event objects, one per call.
 */
package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsAddressTracker(
    private val analytics: Analytics
) : AddressTracker {

    /**
     * The screen itself is a view, while the two address choices below are sent as actions.
     */
    override fun trackAddressChange() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.ChangeAddressEvent())
    }

    override fun trackForeignAddress() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.ChangeForeignAddressEvent())
    }

    override fun trackPoBoxAddress() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.ChangePostbusAddressEvent())
    }
}
