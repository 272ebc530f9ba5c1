/*
 * Acts as the Koin factory for PlaceOfBirthAnalyticsTracker. Analytics is looked up in the passed
 * scope on every call rather than cached, and the definition parameters go unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.placeofbirth2.PlaceOfBirthTracker

internal object PlaceOfBirthProvider {

    /**
     * Returns a new PlaceOfBirthTracker, typed as PlaceOfBirthAnalyticsTracker, built on the Analytics
     * from scope.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PlaceOfBirthAnalyticsTracker {
        val sharedAnalytics = scope.get<Analytics>()
        return PlaceOfBirthTracker(sharedAnalytics)
    }
}
