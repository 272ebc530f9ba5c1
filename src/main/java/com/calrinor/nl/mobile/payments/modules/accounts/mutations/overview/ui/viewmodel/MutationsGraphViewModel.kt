/*
 * Drives a balance graph and mutation list for one contract. On creation it publishes the current
 * state, starts a cache-only load and tracks a screen view. UI events enter through onEvent, and
 * each path changes one shared MutationsGraphUiModel and then republishes that same object on
 * state as HeaderEffect.PopulateUi. Fetches run in viewModelScope on the main dispatcher and write
 * their result back into the model. Navigation to details leaves through effects. The fetchStarted
 * flag keeps bottom-reached paging to one request at a time.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationDetailsRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.HeaderUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsGraphUiModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import util.actions.HeaderEffect
import util.actions.NavigationEffect
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.event2.MutationsOverviewEvent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.mapper3.MutationListMapper
import util.reload.Result
import util.usecase2.GetMutationsUseCase
import util.usecase2.GraphAxisScaler
import kotlin.math.ceil
import kotlin.math.floor

class MutationsGraphViewModel(
    private val contract: Contract,
    private val getMutationsUseCase: GetMutationsUseCase,
    private val getLimitLineUseCase: GraphAxisScaler,
    private val transformer: MutationListMapper,
    private val router: MutationDetailsRouter,
    private val tealiumAnalyticsManager: Analytics,
) : ViewModel() {

    /**
     * Set only by a bottom-reached event. Any fetch that finishes, whether it succeeds or fails, clears it.
     */
    private var fetchStarted = false
    /**
     * Single mutable model for the whole screen: every publish hands out this same reference, so
     * observers always read its latest fields.
     */
    private val uiModel = MutationsGraphUiModel(HeaderUiModel(), transformer)

    /**
     * Holds the last published model, so a view that starts observing after init still receives
     * it.
     */
    private val mutableState = MutableLiveData<HeaderEffect>()
    val state: LiveData<HeaderEffect>
        get() = mutableState

    /**
     * Carries navigation requests, separate from the UI state stream.
     */
    private val mutableEffects = MutableLiveData<NavigationEffect>()
    val effects: LiveData<NavigationEffect>
        get() = mutableEffects

    /**
     * Runs before any view observes, which is why OnViewCreated republishes.
     */
    init {
        loadInitialMutations()
        trackScreenView()
    }

    fun onEvent(event: MutationsOverviewEvent) {
        // OnRetry is OnRefresh with the main loading indicator forced on.
        when (event) {
            is MutationsOverviewEvent.OnViewCreated -> refreshState()
            is MutationsOverviewEvent.OnBottomReached -> onBottomReached()
            is MutationsOverviewEvent.OnRefresh -> onRefresh(event.shouldShowMainLoadingIndicator)
            is MutationsOverviewEvent.OnRetry -> onRefresh(shouldShowLoadingIndicator = true)
            is MutationsOverviewEvent.OnMutationListViewScrollEvent -> onPageIndexChanged(event.highlightedIndex)
            is MutationsOverviewEvent.OnGraphViewScrollEvent -> onValueChanged(event.highlightedIndex)
            is MutationsOverviewEvent.OnMutationClicked -> showMutationDetails(event.mutation, event.mutationList)
            is MutationsOverviewEvent.OnGraphGestureEvent -> onFilterChanged(event.indexDelta)
        }.exhaustive
    }

    /**
     * Publishes the untouched model first, so the view has something to bind, then reads only from
     * cache without refreshing.
     */
    private fun loadInitialMutations() {
        publishState()
        handleMutationFetch(refresh = false, cacheOnly = true, isFiltering = false)
    }

    /**
     * Re-emits the existing model so a recreated view rebinds without a new fetch.
     */
    private fun refreshState() {
        publishState()
    }

    private fun onBottomReached() {
        // Repeated bottom-reached events are ignored until the running fetch completes, so they start
        // at most one refresh at a time.
        if (!fetchStarted) {
            fetchStarted = true
            // Unlike the initial load, this passes refresh = true and allows non-cache data.
            handleMutationFetch(refresh = true, cacheOnly = false, isFiltering = false)
        } else {
            doNothing()
        }
    }

    private fun onRefresh(shouldShowLoadingIndicator: Boolean) {
        // Runs before any state change or fetch.
        getMutationsUseCase.clearPendingDescription(contract)
        // With the indicator on, LOADING_INIT is published before the fetch starts; with it off,
        // the fetch below is marked as filtering instead, e.g. OnRefresh(false) gives isFiltering
        // = true.
        if (shouldShowLoadingIndicator) {
            uiModel.state = MutationsGraphState.LOADING_INIT
            publishState()
        }

        // This path neither checks nor sets fetchStarted, but its completion still clears it.
        handleMutationFetch(refresh = false, cacheOnly = false, isFiltering = !shouldShowLoadingIndicator)
    }

    private fun handleMutationFetch(refresh: Boolean, cacheOnly: Boolean, isFiltering: Boolean) {
        // Set synchronously before the launch, and left as is until the next fetch call.
        uiModel.filtering = isFiltering

        // The main dispatcher keeps model writes and LiveData.value setters on the main thread;
        // the job is cancelled when the ViewModel is cleared, and its result is then dropped.
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = getMutationsUseCase.get(contract, refresh, cacheOnly)) {
                is Result.Success -> {
                    // The error and empty callbacks are deliberately no-ops; the model itself
                    // carries those states to the view.
                    uiModel.applyMutations(
                        mutationPage = result.value,
                        errorBlock = { doNothing() },
                        emptyBlock = { doNothing() },
                    )
                    publishState()
                    // Cleared after publishing, on success and on failure alike.
                    fetchStarted = false
                }
                is Result.Failure -> {
                    uiModel.showError(
                        exception = result.error,
                        errorBlock = { doNothing() },
                    )
                    publishState()
                    fetchStarted = false
                }
            }.exhaustive
        }
    }

    private fun showMutationDetails(mutation: MutationItem, mutationList: List<MutationItem>) {
        // The router builds the intent from the contract, the clicked item and the list it came
        // from.
        mutableEffects.value = NavigationEffect.NavigateTo(
            navigationIntent = Event(router.routeMutationDetails(contract, mutation, mutationList))
        )
    }

    /**
     * Keeps y values whose indices lie inside the visible range: from is rounded up, to is rounded
     * down, and the end is exclusive, e.g. from 2.3 and to 7.8 give indices 3 to 6. It requires 0
     * ≤ ceil(from) ≤ floor(to) ≤ entry count, or subList throws.
     */
    private fun sliceGraphValues(to: Float, from: Float): List<Double> {
        return uiModel.graphEntries.map { it.y }
            .subList(ceil(from).toInt(), floor(to).toInt())
            .let(getLimitLineUseCase::getAxisValues)
    }

    /**
     * Called directly by the view, not through onEvent. It needs a non-empty axis list, because
     * first() throws on empty, and it updates limits without publishing state.
     */
    fun onGraphRangeChanged(to: Float, from: Float) {
        val graphValues = sliceGraphValues(to, from)
        uiModel.baseLimit = graphValues.first()
        uiModel.stopLimit = graphValues.last()
        uiModel.updateLimitLines(graphValues)
    }

    private fun publishState() {
        mutableState.value = HeaderEffect.PopulateUi(uiModel = uiModel)
    }

    /**
     * All three selection handlers republish only when the model reports a change, which avoids
     * needless rebinds while scrolling.
     */
    private fun onPageIndexChanged(pageIndex: Int) {
        if (uiModel.highlightInGraph(pageIndex)) {
            publishState()
        }
    }

    private fun onValueChanged(value: Float) {
        if (uiModel.selectGraphPoint(value)) {
            publishState()
        }
    }

    private fun onFilterChanged(indexDelta: Int) {
        if (uiModel.moveSelection(indexDelta)) {
            publishState()
        }
    }

    private fun trackScreenView() {
        // Sent once, from init.
        tealiumAnalyticsManager.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.BalanceGraph())
    }
}
