/*
 * Drives the mortgage dashboard screen: it loads the dashboard for the agreement's contract,
 * pushes loading, empty, content, error or idle states into the state holder, and routes feed
 * events to navigation. Loading starts in init and again on Reload; the loader runs on the IO
 * dispatcher while state updates and analytics run on main. Feed items open either a URL fetched
 * through the app-to-web bridge or a static link, tracking a Tealium screen action before
 * navigating.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.google.firebase.analytics.FirebaseAnalytics
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.handler.StandardResultHandler
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.mortgage3.DashboardAction
import util.mortgage3.MortgageDashboardLoader
import util.mortgage3.MortgageDashboardNavigator
import util.mortgage3.MortgageDashboardState
import util.mortgage3.MortgageDashboardStateHolder
import util.network.AppWebBridge
import util.viewmodel.BaseViewModel
import util.viewmodel.EventSource
import util.viewmodel.StateSource

/**
 * The state holder and navigator double as the base class's state and event sources, so views
 * observe exactly what this class writes to them.
 */
class MortgageDashboardViewModel(
    val state: MortgageDashboardStateHolder,
    val navigator: MortgageDashboardNavigator,
    private val tealiumAnalytics: Analytics,
    private val interactor: MortgageDashboardLoader,
    private val agreement : Agreement,
    private val appToWebManager: AppWebBridge,
    private val firebaseAnalytics: FirebaseAnalytics
) : BaseViewModel<FeedEvent,MortgageDashboardState,DashboardAction>() {

    override val stateSource: StateSource<MortgageDashboardState>
        get() = state

    override val eventSource: EventSource<DashboardAction>
        get() = navigator

    /**
     * Runs once per view model instance, so the first load and the reached event both happen at
     * construction.
     */
    init {
        loadData()
        firebaseAnalytics.logEvent("android_mortgage_sustainability_reached", null)
    }

    /**
     * Agreement and contract events use the agreement given at construction; opening the contract
     * passes only its contractId.
     */
    override fun handleEvent(event: FeedEvent) {
        when(event){
            is FeedEvent.FeedItemClicked -> handleFeedItem(event.feedItem)
            is FeedEvent.Reload ->  loadData()
            is FeedEvent.AgreementOpened -> navigator.openAgreement(agreement)
            is FeedEvent.ContractOpened -> navigator.openContract(agreement.agreementId.contractId)
        }.exhaustive
    }

    /**
     * Shows loading synchronously before the coroutine starts, so each call, including a Reload,
     * resets the screen to loading until the result arrives.
     */
    private fun loadData() = state.showLoading().also {
        viewModelScope.launch(DispatcherProvider.main) {
            try {
                val dashboardState = withContext(DispatcherProvider.io){
                    interactor.loadDashboard(
                        contractId = agreement.agreementId.contractId,
                    )
                }
                when(dashboardState){
                    is DashboardUiState.Loading -> {
                        tealiumAnalytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageDashboardProposalEvent())
                        state.showEmpty()
                    }
                    is DashboardUiState.DashboardContent -> {
                        tealiumAnalytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageDashboardEvent())
                        state.showContent(dashboardState)
                    }
                    is DashboardUiState.ErrorState -> {
                        tealiumAnalytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageDashboardErrorEvent())
                        state.showError(dashboardState)
                    }
                }.exhaustive
            } catch (e: IllegalStateException){
                // Only IllegalStateException is caught, returning the screen to idle; other
                // exceptions from the loader are not handled here.
                state.showIdle()
            }
        }
    }

    private fun handleFeedItem(feedItem: FeedItem) =
        when {
            // Order matters: an item with both actions follows directAction, and an item with
            // neither does nothing.
            feedItem.directAction != null -> {
                openAppToWeb(feedItem.directAction,feedItem.analyticsTag,feedItem.tealiumAnalyticsTag)
            }

            feedItem.staticFeedAction != null -> {
                firebaseAnalytics.logEvent("android_mortgage_sustainability_clicked", null)
                tealiumAnalytics.trackScreenAction(feedItem.tealiumAnalyticsTag)
                navigator.openUrl(feedItem.staticFeedAction.url)
            }
            else -> Unit
        }

    private fun openAppToWeb(
        directAction: DirectAction,
        analyticsTag: String,
        tealiumAnalyticsTag: AnalyticsEvent
    ) {
        val webservice = directAction.type
        // The bridge resolves the action type plus contractId to a URL; the screen action is
        // tracked and the URL opened only in onResult.
        appToWebManager.sendItemWithParams(
            webservice,
            mapOf("contractId" to agreement.agreementId.contractId),
            object : StandardResultHandler<String> {
                override fun onError(e: ServerDataException) {
                    // Errors are ignored here.
                }

                override fun onResult(url: String) {
                    tealiumAnalytics.trackScreenAction(tealiumAnalyticsTag)
                    navigator.openUrl(url)
                }
            }
        )
    }
}
