/*
 * Records the reissue confirmation screen as one StateTracker state,
 * SETTINGS_DEBITCARDS_REISSUE_CONFIRMATION_SCREEN; no action is tracked here.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ManagerReissueConfirmationTracker(
    private val analyticsManager: StateTracker
) : ReissueConfirmationTracker {

    override fun trackConfirmationScreen() {
        analyticsManager.trackState(
            AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_CONFIRMATION_SCREEN.key
        )
    }
}
