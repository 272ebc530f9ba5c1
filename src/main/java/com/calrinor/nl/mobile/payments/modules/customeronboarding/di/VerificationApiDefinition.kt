package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.idvflow.TransactionIdApi

/**
 * Provides the verification API created from the "ABN_RETROFIT" instance.
 */
internal val VerificationApiDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> TransactionIdApi = {
    get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT")).create(TransactionIdApi::class.java)
}
