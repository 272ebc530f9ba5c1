/*
 * Forwards analytics events to Analytics as screen actions, with three helpers that each send one
 * fixed event.
 */
package util.tracking8

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsTracker(private val analytics: Analytics) {
    /**
     * Every helper below goes through here, so all events are reported via trackScreenAction.
     */
    fun track(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }

    fun trackHomeOpened() = track(
        AnalyticsEvents.QrEvents.QrActions.StartScanLoggedIn()
    )

    fun trackSettingsOpened() = track(
        AnalyticsEvents.CardList.CardListActions.BankMailBellClick()
    )

    fun trackMessagesOpened() = track(
        AnalyticsEvents.DashboardEvents.DashboardActions.LogoutEvent()
    )
}
