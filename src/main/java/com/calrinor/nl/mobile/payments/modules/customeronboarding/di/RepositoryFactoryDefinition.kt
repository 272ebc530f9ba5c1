package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.apicall.NetworkClientFactory
import util.terms.CustomerTermsRepository
import util.terms.TermsRepository
import util.text2.Translations

/**
 * Provides the terms repository.
 */
internal val RepositoryFactoryDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> TermsRepository = {
    CustomerTermsRepository(
        retrofitManager = get<NetworkClientFactory>(),
        remoteFunctionality = get<Translations>()
    )
}
