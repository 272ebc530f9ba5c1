/*
 * Builds the core module's SelectIdViewModel from the IdvTracker resolved in the calling scope,
 * with the second argument fixed to true.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.idv.analytics.IdvTracker
import util.ql.SelectIdViewModel

internal object IdSelectionTrackerFactory : (Scope, DefinitionParameters) -> SelectIdViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectIdViewModel {
        val selectIdTracker = scope.get<IdvTracker>()
        return SelectIdViewModel(selectIdTracker, true)
    }
}
