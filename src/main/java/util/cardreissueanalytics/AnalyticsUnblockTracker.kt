/*
 * Reports the unblock screen and its success screen to Analytics as screen views;
 * ManagerUnblockTracker sends the same pair to StateTracker as state keys.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsUnblockTracker(
    private val analytics: Analytics
) : UnblockTracker {

    override fun trackUnblockScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsUnblockEvent()
        )
    }

    override fun trackUnblockSuccess() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsUnblockSuccessEvent()
        )
    }
}
