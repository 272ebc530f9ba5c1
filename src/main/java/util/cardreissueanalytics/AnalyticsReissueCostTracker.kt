/*
 * Reports the reissue cost screen and a block success to Analytics, both as screen views.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsReissueCostTracker(
    private val analytics: Analytics
) : ReissueCostTracker {

    override fun trackReissueCostScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueReasonCostEvent()
        )
    }

    /**
     * Uses the same event as AnalyticsBlockTracker.trackBlockSuccess, so block successes from here
     * and from the block flow arrive identically.
     */
    override fun trackBlockSuccess() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsBlockSuccessEvent()
        )
    }
}
