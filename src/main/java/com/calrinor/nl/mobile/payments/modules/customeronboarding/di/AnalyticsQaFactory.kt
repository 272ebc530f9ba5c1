package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import util.tracking4.CameraHelper
import util.tracking4.IdCardTracker

object AnalyticsQaFactory{ 
    /**
     * Exposed as CameraHelper. Each call wraps Analytics in a new IdCardTracker.
     */
    public fun create(scope: util.bfl.a,parameterHolder: util.bfi.a): CameraHelper {
         return IdCardTracker(scope.b<Analytics>(Analytics::class, null, null))
    }
}
