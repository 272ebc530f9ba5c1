/*
 * Binds TermsRepository to a CustomerTermsRepository built from the scope's NetworkClientFactory
 * and Translations.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.scope.Scope
import util.apicall.NetworkClientFactory
import util.terms.CustomerTermsRepository
import util.terms.TermsRepository
import util.text2.Translations

@Suppress("DEPRECATION")
internal class StorageDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> TermsRepository {

  override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): TermsRepository {
    return createStorage(scope, source)
  }

  /**
   * retrofitManager receives the factory and remoteFunctionality receives Translations. The
   * declared TermsRepository type hides CustomerTermsRepository from callers, and the parameters
   * are unused.
   */
  private fun createStorage(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): TermsRepository =
    CustomerTermsRepository(
      retrofitManager = scope.get<NetworkClientFactory>(),
      remoteFunctionality = scope.get<Translations>()
    )

  companion object {
    val instance = StorageDefinition()
  }
}
