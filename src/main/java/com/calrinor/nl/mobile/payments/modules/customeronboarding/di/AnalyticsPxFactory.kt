package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics10.ScanDrivingLicenseTracker
import util.analytics10.DriversLicenseAnalytics

object AnalyticsPxFactory{ 
    /**
     * Callers get this DriversLicenseAnalytics only through the ScanDrivingLicenseTracker type. Each call
     * builds a new one.
     */
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): ScanDrivingLicenseTracker {
         return DriversLicenseAnalytics(scope.get<Analytics>())
    }
}
