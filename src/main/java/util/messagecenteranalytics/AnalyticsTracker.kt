package util.messagecenteranalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.messagecenter.MessageCenterAnalytics

/**
 * Sends the message center events to the injected Analytics.
 */
class AnalyticsTracker(private val analytics: Analytics) : MessageCenterAnalytics {

    override fun track() {
        analytics.trackScreenAction(AnalyticsEvents.CardList.CardListActions.BankMailBellClick())
    }
}
