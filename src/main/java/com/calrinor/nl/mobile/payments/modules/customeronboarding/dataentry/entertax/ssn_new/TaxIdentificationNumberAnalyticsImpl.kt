/*
 * Maps each callback to a fixed analytics event, building a new event object on every call.
 * Screen-viewed and primary action send screen views for the foreign BSN and foreign TIN events.
 * Failure and secondary action send continue-click actions for TIN and BSN.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class TaxIdentificationNumberAnalyticsImpl(
        private val analytics: Analytics
): TaxIdentificationNumberAnalytics {
    override fun trackScreenViewed() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignBsnEvent())
    }

    override fun trackPrimaryAction() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignTinEvent())
    }

    override fun trackFailure() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataForeignTinContinueClick())
    }

    override fun trackSecondaryAction() {
        analytics.trackScreenAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataForeignBsnContinueClick())
    }

}
