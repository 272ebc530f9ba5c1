/*
 * Runs a mutation search screen. Events from the view arrive at onEvent. A search request is
 * turned into search parameters and sent to the search use case together with the ui model's next
 * page token, and the returned page or failure is folded into the shared MutationSearchUiModel.
 * Each change to that model is published by posting a FilterEffect to uiState, while a click on a
 * mutation posts a navigation intent built by the router. Analytics are sent on creation, through
 * the callback passed to uiModel.update, on a failed search and when a detail is opened.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.SimpleMutationDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationSearchUiModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.actions.FilterEffect
import util.dispatchers.DispatcherProvider
import util.event2.MutationEvent
import util.extensions.exhaustive
import util.mutationsearch.MutationsOverviewUiSearchParameters
import util.jc.SearchMutationListUseCase
import util.mapper3.MutationListMapper
import util.mutationsview.SearchParamsMapper
import util.navigation6.NavigationIntent
import util.reload.Result
import kotlinx.coroutines.launch

class MutationsOverviewSearchViewModel(
    private val contract: Contract,
    private val getMutationsUseCase: SearchMutationListUseCase,
    private val tealiumAnalytics: Analytics,
    private val searchParamsProvider: SearchParamsMapper,
    private val router: SimpleMutationDetailsRouter,
) : ViewModel() {

    /**
     * Holds the list and paging state across searches; every PopulateUi posted by this class wraps
     * this same instance.
     */
    private val uiModel = MutationSearchUiModel(MutationListMapper())

    private val mutableUiState = MutableLiveData<FilterEffect>()
    val uiState: LiveData<FilterEffect>
        get() = mutableUiState

    private val mutableNavigation = MutableLiveData<NavigationIntent<*>>()
    val navigation: LiveData<NavigationIntent<*>>
        get() = mutableNavigation

    init {
        trackScreenView()
        // Posts PopulateUi right away, so an observer has a state to render before any search has
        // run.
        setUiState()
    }

    // region actions

    fun onEvent(event: MutationEvent) = when (event) {
        is MutationEvent.SearchRequested -> applySearchParams(event.searchParameters)
        is MutationEvent.MutationClicked -> openDetail(event.mutation)
        // OpenSearch does not search; it resets the model and republishes it.
        MutationEvent.OpenSearch -> onReset()
    }.exhaustive

    private fun applySearchParams(params: MutationsOverviewUiSearchParameters) {
        // Passes !shouldLoadMore, so a new search marks the model as filtered and a load-more call
        // sets filtered to false.
        uiModel.setFiltered(!params.shouldLoadMore)

        if (!params.shouldLoadMore) {
            uiModel.clearMutations()
            // Only a new search empties the list and posts ResetFilters. This happens before the
            // coroutine starts, so the PopulateUi with results always comes after it.
            setUiState(FilterEffect.ResetFilters)
        }

        performSearch(params)
    }

    private fun performSearch(params: MutationsOverviewUiSearchParameters) = viewModelScope.launch(DispatcherProvider.main) {
        val searchParams = searchParamsProvider.toSearchParams(params)

        // The page token is read when the coroutine runs, which is after any clearing done in
        // applySearchParams. A failure takes the same path as onSearchCleared.
        when (val result = getMutationsUseCase.execute(searchParams, uiModel.nextPageToken)) {
            is Result.Success -> applySearchResults(result.value)
            is Result.Failure -> onSearchCleared()
        }.exhaustive
    }

    /**
     * The default argument is evaluated on each call, so every call without an argument posts a
     * new PopulateUi around the same uiModel.
     */
    private fun setUiState(effect: FilterEffect = FilterEffect.PopulateUi(uiModel)) {
        mutableUiState.value = effect
    }

    private fun onReset() {
        uiModel.reset()
        setUiState()
    }

    private fun applySearchResults(page: MutationPage) {
        // Whether and when trackFilter runs is decided by uiModel.update; this class only supplies
        // the callback.
        uiModel.update(page) { trackFilter() }
        setUiState()
    }

    private fun onSearchCleared() {
        trackSearch()
        // On failure the error analytics are sent first, then the model is marked as failed and
        // republished.
        uiModel.onError()
        setUiState()
    }

    private fun openDetail(mutation: MutationItem) {
        // Publishes the route first and then sends the action analytics.
        mutableNavigation.value = router.routeToMutationDetails(contract, mutation)
        trackDetail()
    }

    // endregion

    // region analytics

    private fun trackScreenView() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.SearchOverview())
    }

    private fun trackFilter() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.SearchOverviewEmptyState())
    }

    private fun trackSearch() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.SearchError())
    }

    private fun trackDetail() {
        tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.SearchOverviewSelectMutationEvent())
    }

    // endregion
}
