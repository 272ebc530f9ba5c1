/*
 * Provides ScanDrivingLicenseTracker to Koin as a new FlowEventTracker over the Analytics resolved
 * from the scope; the definition parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics10.ScanDrivingLicenseTracker
import util.tracking5.FlowEventTracker

internal object ScanDrivingLicenseTrackerProvider {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ScanDrivingLicenseTracker {
        val sharedAnalytics = scope.get<Analytics>()
        return FlowEventTracker(sharedAnalytics)
    }
}
