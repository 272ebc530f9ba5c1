/*
 * Loads a contract's depot positions through PortfolioUseCase and publishes them to the portfolio
 * screen as LiveData view states. The first load runs from init and again on reloadData. Changing
 * the percentage period runs updateData, which publishes the fetched depot as a period update
 * rather than a full portfolio state. selectFund builds a category total from the depot kept by
 * the last non-empty first load, and screen views and actions are reported to Analytics along the
 * way.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data.PercentageType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.withPage
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.investments.portfolio.actions.AllTimeSelected
import com.calrinor.nl.mobile.payments.shared.analytics.domain.investments.portfolio.actions.DailySelected
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.InvestmentsViews.PortfolioView
import com.calrinor.nl.mobile.payments.shared.analytics.domain.investments.portfolio.actions.YearlySelected
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.InvestmentsViews.ChangePeriodView
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.InvestmentsViews.InvestmentsPortfolioErrorView
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.InvestmentsViews.InvestmentsPortfolioView
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.livedata.SingleEvent
import util.portfolio.PortfolioUseCase
import util.reload.Result

class SelfDirectedPortfolioViewModel(
    val contract: Contract,
    val isEditable: Boolean,
    private val useCase: PortfolioUseCase,
    private val analytics: Analytics
) :
    ViewModel() {

    /**
     * Only publishPositions sets this, so it holds the depot from loadData. Period updates do not
     * replace it, and an empty or failed load keeps the old value.
     */
    private var positions: DepotOverview? = null

    /**
     * Before each fetch this moves to Loading, then to Empty, a portfolio state or an error state.
     */
    private val mutableState by lazy { MutableLiveData<PortfolioViewState>() }
    fun getState(): LiveData<PortfolioViewState> = mutableState

    private val mutableSummary by lazy { MutableLiveData<PortfolioUpdate>() }
    fun getSummary(): LiveData<PortfolioUpdate> = mutableSummary

    /**
     * Holds one-off UI events; onViewDetails posts Initial here.
     */
    private val eventStoreInstance by lazy { SingleEvent<PortfolioUiState>() }
    val eventStore get() = eventStoreInstance

    /**
     * Sent with every use case call, so the period set here decides what the next fetch returns.
     */
    var percentageType: PercentageType = PercentageType.DAILY
        private set

    /**
     * Used in every PortfolioUiModel2 built after it is set; changing it does not republish the
     * current state.
     */
    private var selectedIndex: Int = 0

    private var cachedPositions: DepotOverview? = null

    private var updateJob: Job? = null

    /**
     * Loading starts as soon as the view model is created, so the first state is Loading without
     * any call from the screen.
     */
    init {
        loadData()
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    fun reloadData() {
        loadData()
    }

    /**
     * If no depot has been stored yet, the summary still has a label but its total amount is null.
     */
    fun selectFund(fundType: FundEnum?) {
        val fundInfo = FundCategorySummary(positions, fundType)
        mutableSummary.value = PortfolioUpdate.UpdateTotalAmountState(fundInfo)
    }

    /**
     * Resets the one-off event store to Initial and reports the change period view.
     */
    fun onViewDetails() {
        eventStoreInstance.value = PortfolioUiState.Initial

        analytics.trackScreenView(ChangePeriodView())
    }

    fun onInfoTapped() {
        analytics.trackScreenView(InvestmentsPortfolioView())
    }

    /**
     * Sent as a screen action, not a screen view, and tagged with a fixed page name.
     */
    fun trackScreenView() {
        analytics.trackScreenAction(
            PortfolioView().withPage("mba:invs:investments_portfolio")
        )
    }

    fun selectPercentageType(value: PercentageType) {
        viewModelScope.launch(DispatcherProvider.main) {
            delay(200)
        }

        // The new type must be stored before updateData, because its fetch reads percentageType.
        percentageType = value
        updateData()

        // Each period reports its own analytics action, and exhaustive makes every PercentageType
        // need a branch.
        when (value) {
            PercentageType.DAILY -> trackEvent(DailySelected())
            PercentageType.YEARLY -> trackEvent(YearlySelected())
            PercentageType.ALLTIME -> trackEvent(AllTimeSelected())
        }.exhaustive
    }

    private fun trackEvent(event: AnalyticsEvent) {
        analytics.trackScreenAction(event)
    }

    private fun loadData() {
        mutableState.value = PortfolioViewState.Loading
        viewModelScope.launch(DispatcherProvider.main) {
            // A success with no position items shows Empty and skips publishPositions, so
            // positions keeps its earlier depot.
            when (val result = useCase.execute(contract, percentageType)) {
                is Result.Success -> {
                    cachedPositions = result.value

                    val positions = result.value
                    if (positions.positionItems.isEmpty()) {
                        mutableState.value = PortfolioViewState.Empty
                    } else {
                        publishPositions(positions)
                    }
                }

                is Result.Failure -> {
                    // Only this first-load path tracks the error screen view; a failed period
                    // update sets the error state without it.
                    mutableState.value = PortfolioViewState.ErrorState(result.error)

                    analytics.trackScreenView(InvestmentsPortfolioErrorView())
                }
            }.exhaustive
        }
    }

    private fun updateData() {
        mutableState.value = PortfolioViewState.Loading
        // Cancelling the previous job means that, when periods are switched quickly, only the
        // latest request can publish. loadData keeps no job, so its fetches are not cancelled this
        // way.
        updateJob?.cancel()
        updateJob = viewModelScope.launch(DispatcherProvider.main) {
            when (val result = useCase.execute(contract, percentageType)) {
                is Result.Success -> {
                    cachedPositions = result.value

                    val positions = result.value
                    if (positions.positionItems.isEmpty()) {
                        mutableState.value = PortfolioViewState.Empty
                    } else {
                        // A non-empty result is published as UpdatePeriodListsState, and unlike
                        // loadData it leaves positions unchanged.
                        publishFundPositions(positions)
                    }
                }

                is Result.Failure -> {
                    mutableState.value = PortfolioViewState.ErrorState(result.error)
                }
            }.exhaustive
        }
    }

    /**
     * Stores the depot for selectFund before publishing, so a category picked after this state
     * arrives is summed from this depot.
     */
    private fun publishPositions(list: DepotOverview) {
        positions = list

        mutableState.value = PortfolioViewState.PortfolioState(
            PortfolioUiModel2(list, selectedIndex)
        )
    }

    private fun publishFundPositions(list: DepotOverview) {
        mutableState.value = PortfolioViewState.UpdatePeriodListsState(
            PortfolioUiModel2(list, selectedIndex)
        )
    }
}
