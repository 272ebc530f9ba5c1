/*
 * Records reissue outcomes in StateTracker. The three result screens become states through
 * trackState, and the block-now tap becomes an action through trackAction.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerReissueTracker(
    private val analyticsManager: StateTracker
) : ReissueTracker {

    override fun trackReissueSuccess() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_SUCCESS.key
        )
    }

    override fun trackReissueSuccessBlockCard() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_SUCCESS_BLOCK_DEBITCARD.key
        )
    }

    override fun trackBlockNowTap() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_BLOCK_NOW.key
        )
    }

    /**
     * This error key extends the success-block-debitcard key as a state, while
     * AnalyticsReissueTracker sends DebitCardsReissueErrorEvent for the same call.
     */
    override fun trackReissueBlockCardError() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_SUCCESS_BLOCK_DEBITCARD_ERROR.key
        )
    }
}
