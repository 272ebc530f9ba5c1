/*
 * Supplies the CameraHelper dependency, built as an IdCardTracker over the scope's Analytics; each
 * call returns a new instance and the parameters go unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.tracking4.CameraHelper
import util.tracking4.IdCardTracker

object AnalyticsQaFactory{ 
    public fun create(scope: org.koin.core.scope.Scope,parameterHolder: org.koin.core.parameter.DefinitionParameters): CameraHelper {
         return IdCardTracker(scope.get<Analytics>())
    }
}
