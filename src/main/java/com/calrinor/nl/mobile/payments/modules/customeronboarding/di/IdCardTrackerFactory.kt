/*
 * Builds a CameraHelper for Koin as a new IdCardTracker wrapping the scope's Analytics, ignoring
 * the definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.tracking4.CameraHelper
import util.tracking4.IdCardTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IdCardTrackerFactory : Function2<Scope, DefinitionParameters, CameraHelper> {

    override fun invoke(scope: Scope, params: DefinitionParameters): CameraHelper {
        // Koin throws here if no Analytics is defined in this scope.
        val analytics = scope.get<Analytics>()
        return IdCardTracker(analytics)
    }

}
