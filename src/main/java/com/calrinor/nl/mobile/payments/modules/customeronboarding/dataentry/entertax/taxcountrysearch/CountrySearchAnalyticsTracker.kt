/*
 * Reports a screen view for the foreign tax country search through the shared Analytics service,
 * the only event this tracker sends.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Tracks the analytics events of the tax country search.
 */
class CountrySearchAnalyticsTracker(private val analytics: Analytics) : CountrySearchAnalyticsTracker2 {

    override fun trackSearchShown() {
        analytics.trackScreenView(AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ClientDataEntryForeignTaxSearchEvent())
    }
}
