package util.screenanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import java.util.Locale

class AnalyticsScreenTracker(
    private val analytics: Analytics
) : ScreenAnalyticsTracker {
    /**
     * The view event gets its screen name first, and then the analytics key.
     */
    override fun trackScreenView(sdmScreenCode: SdmScreenCode) {
        analytics.track(
            event = AnalyticsEventFactory.withAnalyticsKey(
                event = AnalyticsEventFactory.withScreenName(
                    event = AnalyticsEvents.SdmEvents.SdmViews.SdmViewEvent(),
                    screenName = sdmScreenCode.toAnalyticsScreenName()
                ),
                key = sdmScreenCode.analyticsKey()
            )
        )
    }

    /**
     * Sends the same name and key as a view, but as SdmOpenEvent through trackExit.
     */
    override fun trackScreenExit(sdmScreenCode: SdmScreenCode) {
        analytics.trackExit(
            event = AnalyticsEventFactory.withAnalyticsKey(
                event = AnalyticsEventFactory.withScreenName(
                    event = AnalyticsEvents.SdmEvents.SdmActions.SdmOpenEvent(),
                    screenName = sdmScreenCode.toAnalyticsScreenName()
                ),
                key = sdmScreenCode.analyticsKey()
            )
        )
    }

    /**
     * Locale.ENGLISH keeps the result the same on every device locale, for example IDV becomes
     * "mba:sdm:idv" even under a Turkish locale.
     */
    private fun SdmScreenCode.toAnalyticsScreenName() = "mba:sdm:${name.lowercase(Locale.ENGLISH)}"
}
