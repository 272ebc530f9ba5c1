/*
 * Supplies a PlaceOfBirthAnalyticsTracker for Koin by building a PlaceOfBirthDataEntryImpl over
 * the scope's Analytics and returning it as that tracker type; the definition parameters are
 * ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthAnalyticsTracker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.placeofbirth.PlaceOfBirthDataEntryImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaceOfBirthFactory : Function2<Scope, DefinitionParameters, PlaceOfBirthAnalyticsTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters) : PlaceOfBirthAnalyticsTracker {
        // Koin throws if this scope has no Analytics, so that definition must be registered for
        // this factory to work.
        val analytics = scope.get<Analytics>()
        return PlaceOfBirthDataEntryImpl(analytics)
    }
}
