/*
 * Builds a CountrySearchAnalyticsTracker for Koin by constructing one directly over the scope's
 * Analytics, so the declared return type is the same class that is created; the definition
 * parameters are unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch.CountrySearchAnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaxCountrySearchFactory : Function2<Scope, DefinitionParameters, CountrySearchAnalyticsTracker> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CountrySearchAnalyticsTracker {
        // Koin throws if this scope has no Analytics definition, and each successful call gets a
        // separate tracker.
        val analytics = scope.get<Analytics>() as Analytics
        return CountrySearchAnalyticsTracker(analytics)
    }

}
