/*
 * Creates the BiometricVerificationApi client from the Retrofit instance held in the scope under a
 * named qualifier.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.BiometricVerificationApi

/**
 * Dependency definition, builds [BiometricVerificationApi].
 */
internal object IdentificationApiDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BiometricVerificationApi> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BiometricVerificationApi {
        // The name must match the one that Retrofit was registered with, and Retrofit then builds
        // a proxy implementing the interface.
        return scope
            .get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT"))
            .create(BiometricVerificationApi::class.java)
    }
}
