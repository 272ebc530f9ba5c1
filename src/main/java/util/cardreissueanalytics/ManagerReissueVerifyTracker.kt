/*
 * Records the reissue address-check screen as a StateTracker state and the change-address tap as
 * an action.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerReissueVerifyTracker(
    private val analyticsManager: StateTracker
) : ReissueVerifyTracker {

    override fun trackVerifyAddressScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_VERIFY_ADDRESS.key
        )
    }

    /**
     * Unlike the screen key above, this action key carries no DEBITCARD segment.
     */
    override fun trackAddressChangeAction() {
        analyticsManager.trackAction(
            AnalyticsActionCase.SETTINGS_REISSUE_ADDRESS_CHANGE.key
        )
    }
}
