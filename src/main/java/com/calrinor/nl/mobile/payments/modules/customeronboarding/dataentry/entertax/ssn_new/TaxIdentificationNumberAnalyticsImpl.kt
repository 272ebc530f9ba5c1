package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn_new

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Screen viewed and primary action are sent as screen events, while failure and secondary action
 * are sent as click actions.
 */
class TaxIdentificationNumberAnalyticsImpl(
        private val analytics: Analytics
): TaxIdentificationNumberAnalytics {
    override fun trackScreenViewed() {
        analytics.trackScreen(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignBsnEvent())
    }

    override fun trackPrimaryAction() {
        analytics.trackScreen(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignTinEvent())
    }

    override fun trackFailure() {
        analytics.trackAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataForeignTinContinueClick())
    }

    override fun trackSecondaryAction() {
        analytics.trackAction(AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaClientDataForeignBsnContinueClick())
    }

}
