/*
 * Supplies an ImageCompressor for Koin: the scope's Analytics is wrapped in a new
 * AnalyticsResidencePermitTracker and returned as that type, and the definition parameters are
 * unused.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.trackresidence.AnalyticsResidencePermitTracker
import util.trackresidence.ImageCompressor

internal object PurchaseUseCaseFactory : Function2<Scope, DefinitionParameters, ImageCompressor> {

    override fun invoke(scope: Scope, params: DefinitionParameters): ImageCompressor {
        val analytics: Analytics = scope.get<Analytics>()
        // A fresh tracker is built on every call.
        return AnalyticsResidencePermitTracker(analytics)
    }
}
