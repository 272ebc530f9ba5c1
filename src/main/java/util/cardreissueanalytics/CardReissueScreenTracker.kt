/*
 * Reports the same card reissue steps through a StateTracker. It passes the string key of an
 * AnalyticsStateCase or AnalyticsActionCase entry, not an event object. No state is kept between
 * calls.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class CardReissueScreenTracker(
    private val analyticsManager: StateTracker,
) : CardReissueEvents {

    /**
     * The reason screen is recorded with trackState; the four other methods use trackAction.
     */
    override fun showReissueReasonScreen() {
        analyticsManager.trackState(AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_CHOOSE_REASON_SCREEN.key)
    }

    /**
     * Each reason choice has its own action key, so the three choices stay distinct.
     */
    override fun chooseReasonLost() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_DEBITCARDS_REISSUE_CHOOSE_REASON_LOST.key)
    }

    override fun chooseReasonDamaged() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_DEBITCARDS_REISSUE_CHOOSE_REASON_DAMAGED.key)
    }

    override fun chooseReasonEaten() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_DEBITCARDS_REISSUE_CHOOSE_REASON_EATEN.key)
    }

    override fun acceptReissueCost() {
        analyticsManager.trackAction(AnalyticsActionCase.SETTINGS_DEBITCARDS_REISSUE_ACCEPT_COST.key)
    }
}
