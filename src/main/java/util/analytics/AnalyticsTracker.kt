/*
 * Forwards user actions to analytics back ends without keeping state, so calls may come in any
 * order. QR scan start and logout each send a key to the StateTracker and an event to the
 * Analytics instance.
 */
package util.analytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.messagecenter.MessageCenterAnalytics
import util.tracker.StateTracker

class AnalyticsTracker(
    private val adobeAnalytics: StateTracker,
    private val tealiumAnalytics: Analytics,
    private val messageCenterAnalytics: MessageCenterAnalytics
) {

    fun trackQrScanStart() {
        adobeAnalytics.trackAction(AnalyticsActionCase.QR_CODE_SCAN_START_LOGGED_IN.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.QrEvents.QrActions.StartScanLoggedIn())
    }

    fun trackLogout() {
        adobeAnalytics.trackAction(AnalyticsActionCase.USER_LOGOUT_ACTION.key)
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.DashboardEvents.DashboardActions.LogoutEvent())
    }

    /**
     * Only the StateTracker gets this action; unlike the methods above, no Analytics event is
     * sent.
     */
    fun trackUpdateLater() {
        adobeAnalytics.trackAction(AnalyticsActionCase.UPDATE_LATER_ACTION.key)
    }

    fun trackMessageCenter() {
        messageCenterAnalytics.track()
    }
}
