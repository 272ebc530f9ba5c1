/*
 * Maps the screen's open and close moments onto shared Analytics calls: opening is sent as a
 * screen view, closing as a close-button action.
 */
package util.loginhelp.analytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class LoginHelpAnalyticsTracker(private val analytics: Analytics) {

    fun trackScreenOpened() {
        analytics.trackScreenView(AnalyticsEvents.InfoEvents.InfoViews.InfoPageViewEvent())
    }

    fun trackScreenClosed() {
        analytics.trackScreenAction(AnalyticsEvents.InfoEvents.InfoActions.InfoCloseButtonAction())
    }
}
