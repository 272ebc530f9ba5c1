package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import util.apicall.NetworkClientFactory
import util.terms.CustomerTermsRepository
import util.terms.TermsRepository
import util.text2.Translations

/**
 * Provides the terms repository.
 */
internal val RepositoryFactoryDefinition: util.bfl.a.(util.bfi.a) -> TermsRepository = {
    CustomerTermsRepository(
        networkClientFactory = b(NetworkClientFactory::class, null, null),
        translations = b(Translations::class, null, null)
    )
}
