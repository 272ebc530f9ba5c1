/*
 * Reports the reissue address-check screen as a screen view and the tap to change that address as
 * a screen action, sending a newly built event on each call.
 */
package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsReissueVerifyTracker(
    private val analytics: Analytics
) : ReissueVerifyTracker {

    override fun trackVerifyAddressScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueAddressCheckEvent()
        )
    }

    override fun trackAddressChangeAction() {
        analytics.trackScreenAction(
            AnalyticsEvents.SettingsEvents.SettingsActions.DebitCardsReissueAddressEvent()
        )
    }
}
