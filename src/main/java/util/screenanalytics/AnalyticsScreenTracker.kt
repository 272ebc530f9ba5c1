/*
 * Reports SDM message views and opens to Analytics for a screen code. Both methods build the event
 * the same way. A page name derived from the enum name is attached first, then the action value
 * from analyticsKey. Only the event type and the Analytics method differ.
 */
package util.screenanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import java.util.Locale

class AnalyticsScreenTracker(
    private val analytics: Analytics
) : ScreenAnalyticsTracker {
    override fun trackScreenView(sdmScreenCode: SdmScreenCode) {
        analytics.trackScreenView(
            event = AnalyticsEventFactory.withAction(
                AnalyticsEventFactory.withPage(
                    AnalyticsEvents.SdmEvents.SdmViews.SdmViewEvent(),
                    sdmScreenCode.toAnalyticsScreenName()
                ),
                sdmScreenCode.analyticsKey()
            )
        )
    }

    /**
     * Sends the same name and key as a view, but as SdmOpenEvent.
     */
    override fun trackMessageOpened(sdmScreenCode: SdmScreenCode) {
        // Unlike trackScreenView, this goes through trackScreenAction.
        analytics.trackScreenAction(
            event = AnalyticsEventFactory.withAction(
                AnalyticsEventFactory.withPage(
                    AnalyticsEvents.SdmEvents.SdmActions.SdmOpenEvent(),
                    sdmScreenCode.toAnalyticsScreenName()
                ),
                sdmScreenCode.analyticsKey()
            )
        )
    }

    /**
     * For example, PRE_LOGIN becomes "mba:sdm:pre_login"; Locale.ENGLISH keeps the lowercasing the
     * same on devices with locales such as Turkish.
     */
    private fun SdmScreenCode.toAnalyticsScreenName() = "mba:sdm:${name.lowercase(Locale.ENGLISH)}"
}
