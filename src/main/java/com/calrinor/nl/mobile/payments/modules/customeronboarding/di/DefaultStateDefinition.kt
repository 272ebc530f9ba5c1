/*
 * Constructs a fresh IdvFlowDataRepository for the dependency graph, reading nothing from the
 * scope or the definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.IdvFlowDataRepository

/**
 * Dependency definition, builds [IdvFlowDataRepository].
 */
internal object DefaultStateDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IdvFlowDataRepository> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): IdvFlowDataRepository {
        // Whether callers share this instance depends on how the definition is registered.
        return IdvFlowDataRepository()
    }
}
