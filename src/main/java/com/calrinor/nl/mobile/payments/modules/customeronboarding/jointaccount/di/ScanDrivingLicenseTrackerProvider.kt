package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics10.ScanDrivingLicenseTracker
import util.tracking5.FlowEventTracker

internal object ScanDrivingLicenseTrackerProvider {

    /**
     * Each call builds a new FlowEventTracker, returned as ScanDrivingLicenseTracker, over
     * Analytics.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): ScanDrivingLicenseTracker {
        val sharedAnalytics = scope.b(Analytics::class, null, null) as Analytics
        return FlowEventTracker(sharedAnalytics)
    }
}
