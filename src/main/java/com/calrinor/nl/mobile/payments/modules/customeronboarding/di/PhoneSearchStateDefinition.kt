/*
 * Supplies a SearchAdapter for Koin by creating a new CountrySearchAdapter on each call, with no
 * scope lookups and no parameters used.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.scope.Scope
import util.countrysearch.CountrySearchAdapter
import util.search2.SearchAdapter

@Suppress("DEPRECATION")
internal class PhoneSearchStateDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> SearchAdapter<*>
{
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): SearchAdapter<*> {
		return createPhoneSearchState(scope, source)
	}

  /**
   * The declared SearchAdapter<*> type means callers see only the star-projected adapter, not
   * CountrySearchAdapter.
   */
  private fun createPhoneSearchState(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) = CountrySearchAdapter()

	companion object {
		val instance = PhoneSearchStateDefinition()
	}
}
