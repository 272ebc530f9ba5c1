/*
 * Drives the building fund screen. On creation, loadData fetches the contract's declaration data
 * on the IO dispatcher. Back on the main dispatcher, it keeps a successful model, fires analytics
 * and pushes either the loaded or the error state into the state holder. Toolbar events from the
 * UI arrive through handleEvent and become navigation: a reset, showing declarations or
 * transactions from the cached model, or asking the web bridge for a claim URL and opening it. The
 * cached model is set only after a successful load, so the declarations and transactions branches
 * depend on that load having finished.
 */
package util.buildingfund

import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.buildingfund2.BuildingFundEvent
import util.buildingfund2.BuildingFundEventSource
import util.buildingfund2.BuildingFundLoader
import util.buildingfund2.BuildingFundUiEvent
import util.buildingfund2.BuildingFundUiState
import util.buildingfund2.BuildingFundUiStateHolder
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.network.AppWebBridge
import util.handler.StandardResultHandler
import util.viewmodel.BaseViewModel

/**
 * View model of the building fund screen.
 *
 * @param contractId - helps to get an url for claim a building fund.
 * @param analytics - firing screen/products/events
 * @param appToWebManager - requests the url for claiming a building fund
 */
class BuildingFundViewModel(
    private val stateHolder: BuildingFundUiStateHolder,
    private val navigator: BuildingFundEventSource,
    private val contractId: String,
    private val analytics: Analytics,
    private val interactor: BuildingFundLoader,
    private val appToWebManager: AppWebBridge
) : BaseViewModel<ToolbarTitle, BuildingFundUiEvent, BuildingFundEvent>() {

    /**
     * Set only on a successful load. After an error result it stays uninitialised, and reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var buildingFundUiModel: BuildingFundUiState.BuildingFundUiModel

    // Blocks a new claim url request while one is still pending
    private var canRequestUrl : Boolean = true

    /**
     * Exposes the injected holder and navigator to the base class as its state and event sources.
     */
    override val stateSource: BuildingFundUiStateHolder get() = stateHolder
    override val eventSource: BuildingFundEventSource get() = navigator

    init {
        // Loading starts in the constructor, so data is requested as soon as the view model
        // exists.
        loadData()
    }

    override fun handleEvent(event: ToolbarTitle) {
        when (event) {
            is ToolbarTitle.Default ->
                navigator.reset()
            is ToolbarTitle.StringResource -> when (event.headerStringId) {
                // Both section branches read buildingFundUiModel, so they throw if tapped before a
                // successful load. String ids other than these two are ignored.
                R.string.mortgageBuildingFund_declarations_section_title -> navigator.showDeclarations(buildingFundUiModel.declarations.declarations)
                R.string.mortgageBuildingFund_transactions_section_title -> navigator.showTransactions(buildingFundUiModel.transactionData.transactionItems)
                else -> Unit
            }.exhaustive
            is ToolbarTitle.None -> {
                if (!canRequestUrl) return
                canRequestUrl = false
                appToWebManager.sendItemWithParams(
                    AppToWebItemType.MORTGAGE_CLAIM_BUILDING_FUND,
                    mapOf("contractId" to contractId),
                    object : StandardResultHandler<String> {
                        // Clearing the flag on error allows a retry. Without it, one failed
                        // request would block every later claim request.
                        override fun onError(cafException: ServerDataException) {
                            canRequestUrl = true
                        }

                        override fun onResult(url: String) {
                            // The claim action is tracked only on success, before the URL is
                            // opened. The flag is then cleared so another claim can be requested.
                            analytics.trackScreenAction(AnalyticsEvents.ProductEvents.ProdActionEvents.BuildingFundClaimEvent())
                            navigator.showUrl(url)
                            canRequestUrl = true
                        }
                    })
            }
        }.exhaustive
    }

    private fun loadData() {
        // The work runs on the main dispatcher and hops to IO only for the load, so all state and
        // analytics updates below happen on main.
        viewModelScope.launch(DispatcherProvider.main) {
            val data = withContext(DispatcherProvider.io) {
                interactor.loadDeclaration(contractId)
            }
            when (data) {
                is BuildingFundUiState.BuildingFundUiModel -> {
                    buildingFundUiModel = data
                    // The section button view events fire only when the model says more items
                    // exist, and they fire before the loaded state is shown.
                    if (buildingFundUiModel.declarations.hasMoreDeclarations) {
                        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.BuildingFundDeclarationsButtonEvent())
                    }
                    if (buildingFundUiModel.transactionData.hasMoreTransactions) {
                        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.BuildingFundTransactionsButtonEvent())
                    }
                    stateHolder.showLoaded(data)
                    // The overview screen view is tracked after the loaded state is pushed, and
                    // never on the error path.
                    analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageBuildingFundOverviewEvent())
                }
                is BuildingFundUiState.BuildingFundErrorUiModel -> stateHolder.showError(data)
            }.exhaustive
        }
    }
}
