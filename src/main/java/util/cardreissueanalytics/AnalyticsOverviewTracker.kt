/*
 * Maps the debit-card overview screen, the no-card screen and the block, unblock and reissue taps
 * to Analytics events. The two screens go out as screen views and the three taps as screen
 * actions, with a new event built on each call.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsOverviewTracker(
    private val analytics: Analytics
) : OverviewTracker {

    override fun trackOverviewScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsOverviewEvent()
        )
    }

    override fun trackNoDebitCard() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.NoDebitCardEvent()
        )
    }

    /**
     * This DebitCardsBlockEvent is the SettingsActions class;
     * AnalyticsBlockTracker.trackBlockScreen sends the SettingsViewGroup class of the same simple
     * name, so check the nesting when editing either.
     */
    override fun trackBlockAction() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsBlockEvent()
        )
    }

    override fun trackUnblockAction() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsUnblockEvent()
        )
    }

    override fun trackReissueAction() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsReissueEvent()
        )
    }
}
