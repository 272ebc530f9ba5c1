/*
 * Drives the component details screen. At construction it loads the component on the io dispatcher
 * and pushes the result into the state holder. A direct-action click asks the web bridge for a
 * URL, which is then emitted as a navigation event. The state holder and navigator also serve as
 * the base class's state and event sources, so the view observes them through those.
 */
package util.componentdetails.ui

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.handler.StandardResultHandler
import util.componentdetails.model.ComponentDetailsInteractor
import util.componentdetails.model.ComponentDetailsNavigationEvent
import util.componentdetails.model.ComponentDetailsNavigator
import util.componentdetails.model.ComponentDetailsStateHolder
import util.componentdetails.model.ComponentDetailsUiState
import util.componentdetails.model.ComponentDetailsViewState
import util.directactions.DirectActionUiItem
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.network.AppWebBridge
import util.viewmodel.BaseViewModel
import util.viewmodel.EventSource
import util.viewmodel.StateSource

class ComponentDetailsViewModel(
    val stateHolder: ComponentDetailsStateHolder,
    val navigator: ComponentDetailsNavigator,
    private val contractId: String,
    private val componentId: String,
    private val tealiumAnalytics: Analytics,
    private val interactor: ComponentDetailsInteractor,
    private val appToWebManager: AppWebBridge
) : BaseViewModel<DetailsAction, ComponentDetailsViewState, ComponentDetailsNavigationEvent>() {

    override val stateSource: StateSource<ComponentDetailsViewState>
        get() = stateHolder

    override val eventSource: EventSource<ComponentDetailsNavigationEvent>
        get() = navigator

    /**
     * Every instance loads once on creation; nothing else in this class calls loadData.
     */
    init {
        loadData()
    }

    /**
     * Calling exhaustive makes the when an expression, so every DetailsAction case must be
     * covered.
     */
    override fun handleEvent(event: DetailsAction) {
        when (event) {
            is DetailsAction.ItemClicked -> openDirectAction(event.uiItem)
        }.exhaustive
    }

    private fun loadData() {
        viewModelScope.launch(DispatcherProvider.main) {
            // The interactor runs on io, and its returned state is matched back on main.
            when (val uiState = withContext(DispatcherProvider.io) { interactor.loadComponentDetails(contractId, componentId) }) {
                is ComponentDetailsUiState.ComponentDetailsSuccess -> {
                    stateHolder.showSuccess(uiState)
                    // The screen view is tracked only on success, after the content state is
                    // posted.
                    tealiumAnalytics.trackScreenView(ProductEvents.ProductViewEvents.MortgageComponentEvent())
                }
                is ComponentDetailsUiState.ComponentDetailsError -> {
                    stateHolder.showError(uiState)
                }
            }.exhaustive
        }
    }

    private fun openDirectAction(directAction: DirectActionUiItem) {
        // The action's type picks the bridge request, with contractId as its only parameter.
        appToWebManager.sendItemWithParams(directAction.action.type, mapOf("contractId" to contractId), object : StandardResultHandler<String> {
            // The click is tracked only once a URL arrives. emitUrl sets LiveData synchronously,
            // so this callback must come on the main thread.
            override fun onResult(result: String) {
                tealiumAnalytics.trackScreenAction(directAction.analyticsEvent)
                navigator.emitUrl(result)
            }

            override fun onError(exception: com.eldevex.framework.error.exception.ServerDataException) {}
        })
    }
}
