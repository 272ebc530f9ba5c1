/*
 * Turns overview calls into StateTracker records. The overview and no-card screens go through
 * trackState with AnalyticsStateCase keys, and the block, unblock and reissue taps go through
 * trackAction with AnalyticsActionCase keys.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerOverviewTracker(
    private val analyticsManager: StateTracker
) : OverviewTracker {

    override fun trackOverviewScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_OVERVIEW.key
        )
    }

    override fun trackNoDebitCard() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_NO_DEBIT_CARD.key
        )
    }

    /**
     * Uses the action case SETTINGS_DEBITCARD_BLOCK, which is separate from the state case
     * SETTINGS_DEBITCARDS_BLOCK that ManagerBlockTracker records for the block screen.
     */
    override fun trackBlockAction() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_BLOCK.key
        )
    }

    override fun trackUnblockAction() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_UNBLOCK.key
        )
    }

    override fun trackReissueAction() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_REISSUE.key
        )
    }
}
