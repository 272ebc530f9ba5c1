/*
 * Creates the IdentityDocumentApi client from the same named Retrofit instance as the biometric
 * API, so both share that instance's base URL and configuration.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.IdentityDocumentApi

/**
 * Dependency definition, builds [IdentityDocumentApi].
 */
internal object RequestApiDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, IdentityDocumentApi> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): IdentityDocumentApi {
        return scope
            .get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT"))
            .create(IdentityDocumentApi::class.java)
    }
}
