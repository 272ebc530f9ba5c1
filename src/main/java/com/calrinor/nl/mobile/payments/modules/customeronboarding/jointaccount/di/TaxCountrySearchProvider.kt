/*
 * Works as a Koin factory for the tax country search tracker: each call resolves Analytics from
 * the given scope and wraps it, and the definition parameters go unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker2
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker

internal object TaxCountrySearchProvider {

    /**
     * Returns a new CountrySearchAnalyticsTracker typed as CountrySearchAnalyticsTracker2.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): CountrySearchAnalyticsTracker2 {
        // Analytics is looked up anew on each call, so every tracker gets whatever instance the
        // scope resolves at that time.
        val sharedAnalytics = scope.get<Analytics>() as Analytics
        return CountrySearchAnalyticsTracker(sharedAnalytics)
    }
}
