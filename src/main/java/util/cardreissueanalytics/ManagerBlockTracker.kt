/*
 * Reports block-flow events to StateTracker as the keys of analytics enum cases, screens through
 * trackState and taps through trackAction.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerBlockTracker(
    private val analyticsManager: StateTracker
) : BlockTracker {

    override fun trackBlockScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_BLOCK.key
        )
    }

    override fun trackBlockSuccess() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_BLOCK_SUCCESS.key
        )
    }

    /**
     * ManagerReissueTracker.trackBlockNowTap sends this same SETTINGS_DEBITCARD_BLOCK_NOW key, so
     * the two taps cannot be told apart by key.
     */
    override fun trackBlockNowTap() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_BLOCK_NOW.key
        )
    }

    /**
     * The reissue request, as AnalyticsBlockTracker reports it to Tealium. CompositeBlockTracker
     * .subscribe reaches it.
     */
    override fun subscribe() {
        // Same action key as ManagerOverviewTracker.trackReissueAction, so a subscribe and an
        // overview reissue tap are recorded identically.
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_DEBITCARD_REISSUE.key
        )
    }
}
