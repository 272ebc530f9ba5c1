/*
 * Drives the self-directed investment overview screen. On creation and on each reload, it sets a
 * loading state, fetches the contract's depot overview through the use case, and publishes a
 * welcome, overview or error state on the portfolio LiveData. User actions arrive through onEvent,
 * which routes each one to a single handler. That handler either sends an analytics event, emits a
 * percentage dialog state, emits the stored filter settings as a time-period dialog state, or
 * saves new settings and reloads. The cut-off explanation flag is worked out once, after a load
 * succeeds. All coroutines run in viewModelScope on DispatcherProvider.main, so state writes
 * assign value directly.
 */
package util.selfdirectedoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotOverview
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.depot.FilterPeriodSettings
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.investment.CutOffDialogChecker
import util.investment.GetSelfDirectedInvestmentUseCase
import util.investment3.InvestmentController
import util.livedata.SingleEvent
import util.zf.FilterAction
import util.performance.FundContractSummary
import util.performance.PercentageToggleYearOffAllTimeOn
import util.performance.PercentageToggleYearOnAllTimeOff
import util.performance.PerformanceSummary
import util.reload.Result
import util.selfdirectedinvestment.SelfDirectedInvestmentRepo
import util.text2.Translations
import util.viewstate2.PercentageState
import util.viewstate2.SelfDirectedState

/**
 * Self-Directed Investments Overview Screen ViewModel
 */
class SelfDirectedInvestmentOverviewViewModel(
    private val contract: Contract,
    private val useCase: GetSelfDirectedInvestmentUseCase,
    private val getSDICutOffExplanationEnabledUseCase: CutOffDialogChecker,
    private val repo: SelfDirectedInvestmentRepo,
    private val investmentManager: InvestmentController,
    private val remoteFunctionalityManager: Translations,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Carries the stored filter period settings to the view when ApplyFilter is handled.
     */
    private val overviewState = SingleEvent<TimePeriodFilterState>()
    /**
     * Moves to Loading, then to Welcome, Overview or Error, on each loadData call.
     */
    private val portfolioState = MutableLiveData<SelfDirectedState>()
    /**
     * Set when ThisYearSelected or AllTimeSelected is handled, each with its own toggle object.
     */
    private val dialogState = MutableLiveData<PercentageState>()
    /**
     * Stays null until the first successful load fills it.
     */
    private val cutOffExplanationEnabled = SingleEvent<Boolean>()

    init {
        // Loading starts on construction, so observers attached later still receive the latest
        // portfolio state held by the LiveData.
        loadData()
    }

    fun getContract(): Contract = contract

    fun getOverviewState(): LiveData<TimePeriodFilterState> = overviewState

    fun getPortfolioState(): LiveData<SelfDirectedState> = portfolioState

    fun getDialogState(): LiveData<PercentageState> = dialogState

    fun getCutOffExplanationEnabled(): LiveData<Boolean> = cutOffExplanationEnabled

    fun onEvent(action: FilterAction) {
        // Each action maps to one handler. ClearFilter reloads with unchanged settings,
        // ApplyFilter reads the stored settings, and OnFilterSaveClicked saves and then reloads.
        // The two period selections set dialogState, and the remaining actions only send
        // analytics.
        when (action) {
            is FilterAction.ScreenAction.ScreenDismiss -> trackFilterOpened()
            is FilterAction.ScreenAction.ScreenBack -> trackFilterClosed()
            is FilterAction.FilterEvent.ClearFilter -> loadData()
            is FilterAction.FilterEvent.ApplyFilter -> onProfitLossListItemClicked()
            is FilterAction.FilterEvent.OnFilterSaveClicked -> onFilterSaveClicked(action.filterPeriodSettings)
            is FilterAction.FilterEvent.ThisYearSelected -> showFilterDialog()
            is FilterAction.FilterEvent.AllTimeSelected -> showSortDialog()
            is FilterAction.FilterEvent.RealisedSwitchOn -> trackSortSelected()
            is FilterAction.FilterEvent.RealisedSwitchOff -> trackFilterSelected()
            is FilterAction.FilterEvent.CancelFilter -> trackInfoClicked()
        }.exhaustive
    }

    fun loadData() {
        // Set synchronously before the coroutine starts, so the view shows loading even when the
        // result arrives quickly; reloads from save or clear also pass through this state.
        portfolioState.value = SelfDirectedState.LoadingState
        viewModelScope.launch(DispatcherProvider.main) {
            // Success leads to onDetailsLoaded and Failure to onLoadError; either one overwrites
            // the loading state set above.
            when (val result = useCase.execute(contract)) {
                is Result.Success -> onDetailsLoaded(result.value)
                is Result.Failure -> onLoadError(result.error)
            }.exhaustive
        }
    }

    /**
     * Screen views go through trackScreenView, while trackAnalyticsEvent below sends through
     * trackScreenAction.
     */
    private fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        analytics.trackScreenView(analyticsEvent)
    }

    private fun trackAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        analytics.trackScreenAction(analyticsEvent)
    }

    fun trackScreenView() {
        val event = AnalyticsEvents.Investments.PriipAnalytics.OverviewScreenView()
        // The event is wrapped with a page value by AnalyticsEventFactory and then sent as a
        // screen action.
        trackAnalyticsEvent(AnalyticsEventFactory.withPage(event, "mba:invs:self_directed"))
    }

    fun trackHelpClicked() {
        val event = AnalyticsEvents.Investments.PriipAnalytics.HelpClicked()
        trackAnalyticsEvent(event)
    }

    private fun onDetailsLoaded(depotOverview: DepotOverview) {
        // A null positionsResult selects the welcome state, which is built without filters or
        // period settings; any non-null value selects the performance overview.
        if (depotOverview.positionsResult == null) {
            portfolioState.value = SelfDirectedState.WelcomeState(
                FundContractSummary(contract, depotOverview, remoteFunctionalityManager)
            )
        } else {
            // The filter list comes from the investment controller at load time, while the period
            // and realisation types come from the loaded overview rather than the repo.
            val exchangeNames = investmentManager.filters
            val timePeriodType: TimePeriodType = depotOverview.filterPeriodSettings.timePeriodType
            val realisationType: RealisationType = depotOverview.filterPeriodSettings.realisationType

            val performanceSummary = PerformanceSummary(
                depotOverview,
                contract,
                exchangeNames,
                remoteFunctionalityManager,
                timePeriodType,
                realisationType
            )
            portfolioState.value = SelfDirectedState.OverviewState(performanceSummary)
        }

        // The null guard means the checker is asked only once per ViewModel, and later reloads
        // keep the first answer. Failed loads never reach this point, so the flag stays unset
        // until a load succeeds.
        if (cutOffExplanationEnabled.getValue() == null) {
            val isCuttOffEnabled = getSDICutOffExplanationEnabledUseCase.shouldShowCutOffDialog(contract)
            cutOffExplanationEnabled.setValue(isCuttOffEnabled)
        }
    }

    private fun trackFilterOpened() {
        logAnalyticsEvent(AnalyticsEvents.Investments.InvestmentsViews.ChangeResultsView())
    }

    private fun trackFilterClosed() {
        logAnalyticsEvent(AnalyticsEvents.Investments.InvestmentsViews.SelfDirectedView())
    }

    private fun onProfitLossListItemClicked() {
        viewModelScope.launch(DispatcherProvider.main) {
            // The repo call suspends inside the coroutine, and the dialog state is emitted only
            // after the settings have been read.
            val filterPeriodSettings = repo.getFilterPeriodSettings()
            overviewState.value = TimePeriodFilterState.TimePeriodFilterDialogState(filterPeriodSettings)
        }
    }

    private fun onFilterSaveClicked(filterPeriodSettings: FilterPeriodSettings) {
        // The analytics event is sent before saving starts, so it goes out even if the save later
        // fails.
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.FilterSaved())

        viewModelScope.launch(DispatcherProvider.main) {
            // The save finishes before loadData runs, because both calls run one after the other
            // in the same coroutine.
            repo.saveUserInputForFilterPeriod(filterPeriodSettings)
            loadData()
        }
    }

    private fun showFilterDialog() {
        // The this-year state pairs with a toggle that has the year on and all-time off;
        // showSortDialog uses the reverse toggle.
        dialogState.value = PercentageState.ShowThisYearPercentage(
            PercentageToggleYearOnAllTimeOff()
        )
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.FilterDialogShown())
    }

    private fun showSortDialog() {
        dialogState.value = PercentageState.ShowAllYearPercentage(
            PercentageToggleYearOffAllTimeOn()
        )
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.SortDialogShown())
    }

    private fun trackSortSelected() {
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.SortSelected())
    }

    private fun trackFilterSelected() {
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.FilterSelected())
    }

    private fun trackInfoClicked() {
        trackAnalyticsEvent(AnalyticsEvents.Investments.PriipAnalytics.InfoClicked())
    }

    private fun onLoadError(serverDataException: ServerDataException) {
        // The exception is passed into the error state, and an error screen view is logged through
        // trackScreenView.
        portfolioState.value = SelfDirectedState.ErrorState(serverDataException)
        logAnalyticsEvent(AnalyticsEvents.Investments.InvestmentsViews.SelfDirectedErrorView())
    }
}
