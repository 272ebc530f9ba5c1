package util.loginhelp.analytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class LoginHelpAnalyticsTracker(private val analytics: Analytics) {

    fun trackScreenOpened() {
        analytics.track(AnalyticsEvents.InfoEvents.InfoViews.InfoPageViewEvent())
    }

    fun trackScreenClosed() {
        analytics.trackAction(AnalyticsEvents.InfoEvents.InfoActions.InfoCloseButtonAction())
    }
}
