package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.VerificationApi

/**
 * Provides the verification API created from the "ABN_RETROFIT" instance.
 */
internal val VerificationApiDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> VerificationApi = {
    get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT")).create(VerificationApi::class.java)
}
