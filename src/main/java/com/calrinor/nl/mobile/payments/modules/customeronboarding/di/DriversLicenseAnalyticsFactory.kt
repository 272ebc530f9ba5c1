package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.analytics10.ScanDrivingLicenseTracker
import util.analytics10.DriversLicenseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DriversLicenseAnalyticsFactory : Function2<Scope, DefinitionParameters, ScanDrivingLicenseTracker> {

    /**
     * Params are unused. Each call builds a separate DriversLicenseAnalytics over the scope's
     * Analytics and hands it out as ScanDrivingLicenseTracker.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ScanDrivingLicenseTracker {
        val analytics = scope.get<Analytics>()
        return DriversLicenseAnalytics(analytics)
    }

}
