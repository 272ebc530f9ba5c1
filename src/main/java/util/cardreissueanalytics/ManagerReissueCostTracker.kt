/*
 * Records the reissue cost screen and a block success as StateTracker states.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerReissueCostTracker(
    private val analyticsManager: StateTracker
) : ReissueCostTracker {

    override fun trackReissueCostScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_COST_SCREEN.key
        )
    }

    /**
     * Reuses the block flow's success key, matching ManagerBlockTracker.trackBlockSuccess, so both
     * paths record the same state.
     */
    override fun trackBlockSuccess() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_BLOCK_SUCCESS.key
        )
    }
}
