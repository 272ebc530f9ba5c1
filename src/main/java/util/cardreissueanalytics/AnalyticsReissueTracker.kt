/*
 * Reports the screens shown after a reissue as screen views: plain success, success with the old
 * card still available to block, and the block error. The block-now tap goes out as a screen
 * action.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsReissueTracker(
    private val analytics: Analytics
) : ReissueTracker {

    override fun trackReissueSuccess() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueSuccessEvent()
        )
    }

    override fun trackReissueSuccessBlockCard() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueSuccessAvailableToBlockEvent()
        )
    }

    /**
     * Shares DebitCardsBlockNowEvent with AnalyticsBlockTracker.trackBlockNowTap, so taps from
     * both flows arrive as the same action.
     */
    override fun trackBlockNowTap() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsBlockNowEvent()
        )
    }

    override fun trackReissueBlockCardError() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueErrorEvent()
        )
    }
}
