/*
 * Records the unblock screen and its success as two StateTracker states; unlike the block flow, no
 * tap is tracked here, so neither method calls trackAction.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerUnblockTracker(
    private val analyticsManager: StateTracker
) : UnblockTracker {

    override fun trackUnblockScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_UNBLOCK.key
        )
    }

    override fun trackUnblockSuccess() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_UNBLOCK_SUCCESS.key
        )
    }
}
