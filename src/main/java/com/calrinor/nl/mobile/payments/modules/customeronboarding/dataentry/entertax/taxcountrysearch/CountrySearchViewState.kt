/*
 * States the search screen renders: Loading while fetching, Countries for the full list and Search
 * for filtered results. Each result state carries a UI model.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountrysearch

internal sealed class CountrySearchViewState {
    internal class Countries(val uiModel: CountriesUiModel) : CountrySearchViewState()
    internal class Search(val searchUiModel: CountrySearchUiModel) : CountrySearchViewState()
    internal object Loading : CountrySearchViewState()
    internal class Initial protected constructor() : CountrySearchViewState()
}
