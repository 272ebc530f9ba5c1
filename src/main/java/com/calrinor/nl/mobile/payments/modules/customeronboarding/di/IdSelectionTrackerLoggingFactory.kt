/*
 * Full-module counterpart of IdSelectionTrackerFactory; it builds the same SelectIdViewModel from
 * the scoped IdvTracker and the fixed value true.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.idv.analytics.IdvTracker
import util.ql.SelectIdViewModel

internal object IdSelectionTrackerLoggingFactory : (Scope, DefinitionParameters) -> SelectIdViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SelectIdViewModel {
        val selectIdTracker = scope.get<IdvTracker>()
        return SelectIdViewModel(selectIdTracker, true)
    }
}
