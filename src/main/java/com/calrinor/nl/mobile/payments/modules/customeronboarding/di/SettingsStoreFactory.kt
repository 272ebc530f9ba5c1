/*
 * Builds an IdDocumentTracker for Koin as a new SelectedIdDocumentTracker over the scope's
 * Analytics; the definition parameters are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import kotlin.jvm.functions.Function2
import util.idanalytics.IdDocumentTracker
import util.idanalytics.SelectedIdDocumentTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsStoreFactory : Function2<Scope, DefinitionParameters, IdDocumentTracker> {

    override fun invoke(scope: Scope, params: DefinitionParameters): IdDocumentTracker {
        // Koin throws here if no Analytics is defined in the scope.
        val analytics = scope.get<Analytics>()
        return SelectedIdDocumentTracker(analytics)
    }

}
