/*
 * Builds a CountrySearchViewModel for Koin. It combines a list passed as the first definition
 * parameter with the local countries use cases, search tracker and locale settings taken from the
 * scope.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.LocalCountriesUseCases
import org.koin.core.scope.Scope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search.SearchCountryItem
import util.countrysearch.CountrySearchViewModel
import util.locale.LocaleSettings
import util.searchtracking2.Tracker

internal class PhoneSearchDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> (CountrySearchViewModel) {
  override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountrySearchViewModel {
    return createPhoneSearch(scope, parameters)
  }

  private fun createPhoneSearch(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): CountrySearchViewModel {
    // component1 fails if no list is passed. toMutableList then makes a new list, so changes the
    // view model makes to its items do not reach the caller's list.
    val searchResults: List<Any> = parameters.component1()
    return CountrySearchViewModel(
      searchResults.toMutableList() as MutableList<SearchCountryItem>,
      scope.get<LocalCountriesUseCases>(),
      scope.get<Tracker>(),
      scope.get<LocaleSettings>()
    )
  }

  companion object {
    val instance = PhoneSearchDefinition()
  }
}
