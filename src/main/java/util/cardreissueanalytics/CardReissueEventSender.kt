/*
 * Maps each card reissue step to a new Analytics event object. The reason screen is sent as a
 * screen view, while the three reason choices and cost acceptance are sent as screen actions. No
 * state is kept, so calls can come in any order.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class CardReissueEventSender(private val analytics: Analytics) : CardReissueEvents {

    /**
     * This is the only method here that records a view rather than an action.
     */
    override fun showReissueReasonScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueReasonEvent(),
        )
    }

    override fun chooseReasonLost() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.ReissueReasonLossEvent(),
        )
    }

    /**
     * The damaged choice is reported with the event class for a broken card.
     */
    override fun chooseReasonDamaged() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.ReissueReasonBrokenEvent(),
        )
    }

    override fun chooseReasonEaten() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.ReissueReasonEatenEvent(),
        )
    }

    override fun acceptReissueCost() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsReissueCostApprovedEvent(),
        )
    }
}
