package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.IdentificationRequestApi

/**
 * Dependency definition, builds [IdentificationRequestApi].
 */
internal object RequestApiDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IdentificationRequestApi> {

    /**
     * Uses the same "ABN_RETROFIT" qualifier as IdentificationApiDefinition; keep the two in step
     * if it is renamed.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): IdentificationRequestApi {
        return scope
            .get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT"))
            .create(IdentificationRequestApi::class.java)
    }
}
