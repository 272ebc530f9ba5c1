package util.addressanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Adapter bridging [SettingsReviewAddressAnalyticsTracker] to [Analytics].
 * Translates review address flow events into concrete [AnalyticsEvents] calls.
 */
class AnalyticsEventTracker(
    private val analytics: Analytics
) : SettingsReviewAddressAnalyticsTracker {
    /**
     * Each call builds a fresh event object, so no event instance is shared between calls.
     */
    override fun trackOfficialAddress() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.ReviewAddressEvent())
    }

    override fun trackPreferredAddress() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.ReviewPostalAddressEvent())
    }

    override fun trackAddressNotFound() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressNotFoundEvent())
    }

    override fun trackPostbusNotAllowed() {
        analytics.trackScreenView(AnalyticsEvents.SettingsEvents.SettingsViewGroup.AddressPostbusNotAllowedEvent())
    }

    /**
     * The two confirmations are sent through trackAction; the four methods above all use trackEvent
     * instead.
     */
    override fun trackConfirmedPreferredAddress() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.UpdatePostalAddressEvent())
    }

    override fun trackConfirmedOfficialAddress() {
        analytics.trackScreenAction(AnalyticsEvents.SettingsEvents.SettingsActions.UpdateAddressEvent())
    }
}
