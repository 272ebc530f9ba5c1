/*
 * Reports the foreign-tax client data entry screen to Analytics. trackScreenView logs its screen
 * view, and trackAction logs its continue click as a screen action.
 */
package util.pairtracking

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class AnalyticsPairTracker(private val analytics: Analytics) : PairTracker {

    override fun trackScreenView(){
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignTaxEvent())
    }

    override fun trackAction() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataForeignTaxContinueClick())
    }
}
