/*
 * Reports a banner load failure as a screen action, choosing the error event by the banner's
 * position. Only the accounts overview position looks at isDynamic, which picks the dynamic banner
 * request-failure event over the static one.
 */
package util.relevance

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class PositionTracker(private val analytics: Analytics) {

    fun track(position: DigitalRelevanceContent.Position, isDynamic: Boolean) {
        // The when has no else branch, so every Position value needs a case here for the code to
        // compile.
        val errorEvent: AnalyticsEvent = when(position) {
            DigitalRelevanceContent.Position.ACCOUNT_DETAILS -> AnalyticsEvents.BannerEvents.BannerErrorEvents.DrBannerTransactionsErrorAction()
            DigitalRelevanceContent.Position.SELF_SERVICE -> AnalyticsEvents.BannerEvents.BannerErrorEvents.DrBannerSelfserviceErrorAction()
            DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW -> {
                if (isDynamic) {
                    AnalyticsEvents.RdcBannerEvents.RdcBannerErrorEvents.RdcBannerRequestFail()
                } else {
                    AnalyticsEvents.BannerEvents.BannerErrorEvents.DrBannerAccountOverviewErrorAction()
                }
            }
        }
        analytics.trackScreenAction(errorEvent)
    }

}
