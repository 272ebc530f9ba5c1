/*
 * Reports the three settings events to Analytics, each as a screen view built from a new event
 * object, with no state kept between calls. CompositeSettingsTracker forwards every settings event
 * here.
 */
package util.settingsanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class TealiumSettingsTracker(
    private val analytics: Analytics
) : SettingsTracker {
    override fun trackOverview() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.MainMenuEvent()
        )
    }

    override fun trackDetail() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.TransactionsWithoutEdentifierSuccessEvent()
        )
    }

    override fun trackLeave() {
        analytics.trackScreenView(
            AnalyticsEvents.Profile.ProfileView.PublicBetaButtonVisibleEvent()
        )
    }
}
