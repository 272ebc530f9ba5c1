package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationListUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationState
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.actions.ScreenNavigationEffect
import util.actions.SummaryEffect
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.event2.MutationListEvent
import util.extensions.exhaustive
import util.mapper3.MutationListMapper
import util.reload.Result
import util.usecase2.GetMutationsUseCase
import kotlinx.coroutines.launch

/**
 * Holds the current contract and a lazily built list model, and exposes two streams: state
 * republishes that model after each change, while result carries navigation requests to the
 * details and search screens.
 */
class MutationsOverviewTransactionListViewModel(
        contract: Contract,
        private val getMutationsUseCase: GetMutationsUseCase,
        private val router: MutationsOverviewRouter,
        private val transformer: MutationListMapper,
        private val tealiumAnalytics: Analytics
) : ViewModel() {
    /**
     * Changed only through updateContract, and only while the model is in LOAD_MUTATIONS; later
     * fetches and navigation read the current value.
     */
    var contract = contract
        private set
    /**
     * Built on first access, which happens during init through emitLoadingState. The same instance
     * is mutated and re-emitted for the life of the view model.
     */
    private val uiModel by lazy {
        MutationListUiModel(transformer)
    }


    private val _state: MutableLiveData<SummaryEffect> = MutableLiveData()
    val state: LiveData<SummaryEffect> get() = _state
    private val _result : MutableLiveData<ScreenNavigationEffect> = MutableLiveData()
    val result : LiveData<ScreenNavigationEffect> get() = _result

    /**
     * Loading starts as soon as the view model is constructed, before any event arrives.
     */
    init {
        loadInitial()
    }

    /**
     * MutationsRefreshed and ListScrolled both reset the model to LOADING_INIT before refetching,
     * while SearchCleared refetches without resetting. MutationsLoaded only re-emits and never
     * fetches.
     */
    fun handleEvent(event : MutationListEvent){
        when(event){
            is MutationListEvent.ShowAllMutations-> fetchMutations(forceUpdate = true, useCache = false)
            is MutationListEvent.MutationsRefreshed-> {reloadMutations(isRefreshSwipe = true)}
            is MutationListEvent.MutationClickedWithList-> { onMutationsLoaded(event.mutation, event.mutationList) }
            is MutationListEvent.ListScrolled->{ reloadMutations(isRefreshSwipe = true) }
            is MutationListEvent.SearchCleared ->{ reloadMutations(isRefreshSwipe = false) }
            is MutationListEvent.SearchClicked->{ onMutationsPageLoaded(event.searchTop) }
            is MutationListEvent.SearchOpened->{getMutationsUseCase.clearPendingDescription(contract)}
            is MutationListEvent.MutationsLoaded->{retryLoad()}
            is MutationListEvent.ContractUpdated -> updateContract(event.contract)
        }.exhaustive
    }

    private fun loadInitial() {
        // Publishes the model before the request, so observers have something to render while the
        // fetch is pending.
        emitLoadingState()
        fetchMutations(forceUpdate = false)
    }

    private fun retryLoad() {
        // Re-emits only while the model is still in LOAD_MUTATIONS; in any other state the event
        // is ignored.
        if (uiModel.state == MutationState.LOAD_MUTATIONS) {
            emitLoadingState()
        }
    }


    private fun updateContract(contract: Contract) {
        if (uiModel.state == MutationState.LOAD_MUTATIONS) {
            this.contract = contract
        }
    }

    private fun reloadMutations(isRefreshSwipe: Boolean) {
        // Pending descriptions for the contract are cleared on every reload, swipe or not.
        getMutationsUseCase.clearPendingDescription(contract)

        if (isRefreshSwipe) {
            uiModel.state = MutationState.LOADING_INIT
            emitLoadingState()
        }

        // Always bypasses the cache and asks for the first page rather than more results.
        fetchMutations(forceUpdate = false, useCache = false)
    }

    /**
     * forceUpdate drives two things: it is passed as isLoadMore and its inverse sets filtering.
     * For example, ShowAllMutations gives setFiltered(false), isLoadMore=true and useCache=false,
     * while loadInitial gives setFiltered(true), isLoadMore=false and useCache=true.
     */
    private fun fetchMutations(forceUpdate: Boolean = false, useCache : Boolean = true) {
        val model = uiModel
        model.setFiltered(!forceUpdate)

        // Running on the main dispatcher keeps the LiveData value assignments in emitLoadingState
        // on the main thread; viewModelScope cancels the request when the view model is cleared.
        viewModelScope.launch(DispatcherProvider.main) {
            val result = getMutationsUseCase.get(contract = contract, isLoadMore = forceUpdate, useCache = useCache)
            when (result) {
                is Result.Success -> {
                    val page = result.value
                    // Passes the page, the count from countNotBefore and two tracking callbacks;
                    // the first logs the error-state view and the second logs the empty-state
                    // view.
                    model.update(page, getMutationsUseCase.countNotBefore(contract, page.mutations), {
                        trackPrimaryAction()
                    }, {
                        trackSecondaryAction()
                    })
                    emitLoadingState()
                }
                is Result.Failure -> {
                    // The failure path passes only the error-state tracking callback.
                    model.onError(result.error, { trackPrimaryAction() })
                    // Both branches re-emit, so observers see the model after success and after
                    // failure alike.
                    emitLoadingState()
                }
            }.exhaustive
        }
    }

    /**
     * Tracks the selection before navigating, passing the full list along with the chosen
     * mutation.
     */
    private fun onMutationsLoaded(mutation: MutationItem, mutationList: List<MutationItem>) {
        trackTabChanged()
        emitMutationsResult(mutation, mutationList)
    }

    private fun emitMutationsResult(mutation: MutationItem, mutationList: List<MutationItem>) {
        val result = router.mutationDetailsScreen(contract, mutation, mutationList)
        _result.value = ScreenNavigationEffect.NavigateTo(navigationIntent = Event(result))
    }

    /**
     * Tracks the search entry, then opens search with the given searchTop.
     */
    private fun onMutationsPageLoaded(searchTop: Int) {
        trackTabSelected()
        emitPageResult(searchTop)
    }

    private fun emitPageResult(searchTop: Int) {
        val result = router.mutationsSearchScreen(contract, searchTop)
        _result.value = ScreenNavigationEffect.NavigateTo(navigationIntent = Event(result))
    }

    private fun emitLoadingState() {
        // Every emission carries the same model instance, so observers read its current contents
        // rather than a snapshot.
        _state.value = SummaryEffect.PopulateUi(uiModel)
    }




    private fun trackPrimaryAction() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionOverviewErrorState())
    }

    private fun trackSecondaryAction() {
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionOverviewEmptyState())
    }


    private fun trackTabSelected() {
        // Savings contracts log a savings-specific event, and all other contracts log the payments
        // event.
        if (contract.isSavings) {
            tealiumAnalytics.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewSearchEntrypointEvent())
        } else {
            tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewSearchEntryEvent())
        }
    }

    private fun trackTabChanged() {
        if (contract.isSavings) {
            tealiumAnalytics.trackScreenAction(AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewSelectMutationEvent())
        } else {
            tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewSelectMutationEvent())
        }
    }
}
