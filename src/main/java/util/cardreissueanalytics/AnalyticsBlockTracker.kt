/*
 * Reports debit-card block screens and taps as Analytics events. Every call builds a fresh event
 * object and sends it, screens through trackScreenView and taps through trackScreenAction.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsBlockTracker(
    private val analytics: Analytics
) : BlockTracker {

    override fun trackBlockScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsBlockEvent()
        )
    }

    override fun trackBlockSuccess() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsBlockSuccessEvent()
        )
    }

    override fun trackBlockNowTap() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsBlockNowEvent()
        )
    }

    /**
     * Sends the reissue request action rather than a block event, so callers of subscribe record a
     * reissue request through this class.
     */
    override fun subscribe() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsRequestReissueEvent()
        )
    }
}
