/*
 * Sends the screen view DebitCardsReissueVerifyRequestEvent when the reissue confirmation screen
 * is shown; ManagerReissueConfirmationTracker reports the same screen as a state key.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsReissueConfirmationTracker(
    private val analytics: Analytics
) : ReissueConfirmationTracker {

    override fun trackConfirmationScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueVerifyRequestEvent()
        )
    }
}
