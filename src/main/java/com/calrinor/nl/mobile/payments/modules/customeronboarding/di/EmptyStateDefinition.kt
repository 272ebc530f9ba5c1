/*
 * Supplies the IdvTracker binding by returning NoOpIdvTracker directly rather than building
 * anything, ignoring both the scope and the definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idv.analytics.IdvTracker
import util.idv.analytics.NoOpIdvTracker

/**
 * Dependency definition, builds [IdvTracker].
 */
internal object EmptyStateDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IdvTracker> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): IdvTracker {
        return NoOpIdvTracker
    }
}
