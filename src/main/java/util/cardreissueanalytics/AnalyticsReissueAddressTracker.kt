/*
 * Reports the reissue address screen and its change tap to Analytics; the screen goes out as
 * DebitCardsSettingsEvent and the tap as ManageDebitCardsEvent, neither named for reissue.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsReissueAddressTracker(
    private val analytics: Analytics
) : ReissueAddressTracker {

    override fun trackReissueAddress() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsSettingsEvent()
        )
    }

    override fun trackReissueAddressChange() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.ManageDebitCardsEvent()
        )
    }
}
