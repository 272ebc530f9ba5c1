package util.settingsanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

/**
 * Sends only the overview, as an Adobe state key; detail and leave send nothing.
 */
class AdobeSettingsTracker(
    private val analyticsManager: StateTracker
) : SettingsTracker {
    override fun trackOverview() {
        analyticsManager.trackState(AnalyticsStateCase.SETTINGS_OVERVIEW.key)
    }

    override fun trackDetail() {
        // Not used for Adobe (Tealium only)
    }

    override fun trackLeave() {
        // Not used for Adobe (Tealium only)
    }
}
