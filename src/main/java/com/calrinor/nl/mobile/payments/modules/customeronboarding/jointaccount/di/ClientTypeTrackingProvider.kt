/*
 * Acts as a Koin factory for ClientTypeTracking and draws the Analytics it wraps from whichever
 * scope is passed in.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.clienttypetracking.ClientTypeTracker
import util.clienttypetracking.ClientTypeTracking

internal object ClientTypeTrackingProvider {

    /**
     * Each call returns a new ClientTypeTracker, exposed as ClientTypeTracking, wrapping
     * Analytics.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ClientTypeTracking {
        // The lookup goes through the passed scope, so Analytics must be defined in that scope or
        // be visible from it.
        val sharedAnalytics = scope.get<Analytics>()
        return ClientTypeTracker(sharedAnalytics)
    }
}
