package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.analytics10.AppVersionProvider
import util.analytics10.DriversLicenseAnalytics

object AnalyticsPxFactory{ 
    /**
     * Callers get this DriversLicenseAnalytics only through the AppVersionProvider type. Each call
     * builds a new one.
     */
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): AppVersionProvider {
         return DriversLicenseAnalytics(scope.get<Analytics>())
    }
}
