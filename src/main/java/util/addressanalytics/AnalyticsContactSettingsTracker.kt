/*
 * Reports the multiple-addresses step to Analytics: entering it is a screen view, and the two
 * exits are screen actions. Each call builds a new event object, so no state is kept between
 * calls.
 */
package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsContactSettingsTracker(
    private val analytics: Analytics
) : ContactSettingsTracker {

    override fun trackStart() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.ChangeMultipleAddressesEvent())
    }

    override fun trackSave() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.SkipMultipleAddressesEvent())
    }

    override fun trackCancel() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.ContinueMultipleAddressesEvent())
    }
}
