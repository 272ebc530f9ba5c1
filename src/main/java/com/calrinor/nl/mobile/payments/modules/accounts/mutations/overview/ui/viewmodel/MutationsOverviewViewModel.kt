/*
 * View model for the mutations overview of one contract, either a payment or a savings account. It
 * turns each OverviewEvent from the view into analytics tracking, screen refreshes or bottom-sheet
 * navigation. It has two output streams: viewStateData carries ScreenAction updates for the
 * screen, and bottomSheetData carries NavigationAction targets wrapped in Event. Refreshes run in
 * viewModelScope on the main dispatcher, with use-case calls moved to io through withContext. A
 * successful balance fetch can replace contract. The fetched savings goal is kept in
 * savingsGoalData and reduced to savingsGoalState, which drives the goal card, the goal sheet
 * target and the analytics labels.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.OverviewNavigationRouter
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.ContractAccountUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.ContractFlagsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.GraphVisibilityUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.MutationsOverviewUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view.SavingsGoalCardConfiguration
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewAccountDetailsEntryEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewMpayEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.MpayAction.TransactionOverviewSelfserviceEntryEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews.TransactionOverview
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsGoalCardDiscoverEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewAccountDetailsEntrypointEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewSaveButtonEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewSelfserviceEntrypointEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsOverviewTransferButtonEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsGoalCardViewEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsPendingRejectedListViewEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsOverviewViewEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.TooltipEvents.TooltipActionEvents.TooltipDismissEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.TooltipEvents.TooltipViewEvents.TooltipViewEvent
import com.calrinor.nl.mobile.payments.shared.models.Contract
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.accounts2.ContractPresenter2
import util.actions.NavigationAction
import util.actions.ScreenAction
import util.contract3.ContractMapper
import util.jc.ContractAliasLookup
import util.jc.GetContractUseCase
import util.dispatchers.DispatcherProvider
import util.event2.OverviewEvent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.lowerCased
import util.event.Event
import util.reload.Result
import util.usecase2.FeatureToggleGate
import util.usecase2.GetSavingsGoalUseCase
import util.usecase2.SavingsInterestInfo

/**
 * The constructor's contract only seeds the mutable contract property. The init block reads it at
 * once, so the first tracked screen view depends on the type of the initial contract.
 */
class MutationsOverviewViewModel(
    contract: Contract,
    private val contractPresenter: ContractPresenter2,
    private val contractUseCase: GetContractUseCase,
    private val contractAliasUseCase: ContractAliasLookup,
    private val convertContractToLegacyUseCase: ContractMapper,
    private val router: OverviewNavigationRouter,
    private val tealiumAnalyticsManager: Analytics,
    private val getMutationsGraphIsEnabledUseCase: FeatureToggleGate,
    private val getAccruedInterestUsecase: SavingsInterestInfo,
    private val getSavingsGoalUseCase: GetSavingsGoalUseCase,
) : ViewModel() {
    /**
     * Replaced by updateBalance after a successful fetch, and changed in place when an alias sets
     * productNumber. Every method reads the current value when it runs, so later events use the
     * refreshed contract.
     */
    var contract: Contract = contract
        private set

    /**
     * Each assignment replaces the previous ScreenAction. setValue sends to active observers at
     * once, so both values posted in a row by updateMutationList reach an active view. An inactive
     * observer gets only the last one.
     */
    private val viewStateData = MutableLiveData<ScreenAction>()

    val viewStateLiveData: LiveData<ScreenAction>
        get() = viewStateData

    /**
     * Holds the latest navigation target. A goal sheet request in the ERROR state posts
     * NavigateNone.
     */
    private val bottomSheetData = MutableLiveData<NavigationAction>()

    val bottomSheetLiveData: LiveData<NavigationAction> get() = bottomSheetData

    /**
     * Last savings goal from a successful fetch. It is null until the first success, and a later
     * failure does not clear it.
     */
    private val savingsGoalData = MutableLiveData<MutationAmountInfo>()

    /**
     * Starts hidden. getSavingsGoalState maps this to ERROR, so a goal sheet request before any
     * fetch posts NavigateNone.
     */
    private var savingsGoalState: SavingsGoalCardConfiguration =
        SavingsGoalCardConfiguration.HiddenConfiguration

    /**
     * Tracks the transactions-tab view once for each ViewModel instance, choosing the savings or
     * payment event from the initial contract.
     */
    init {
        trackTransactionsTab()
    }

    /**
     * The single entry point from the view. Events pair with handlers only as this when lists
     * them. For example, OnPullToRefresh opens the transfer input, and OnMenuToggled re-fetches
     * the savings goal.
     */
    fun handleEvent(mutationAction: OverviewEvent) {
        when (mutationAction) {
            is OverviewEvent.OnTabSelected -> selectTab(mutationAction.tab)
            is OverviewEvent.OnBackPressed -> updateBalanceGraph()
            is OverviewEvent.OnCheckForHeaderUpdate -> checkForHeaderUpdate(mutationAction.updateBalance)
            is OverviewEvent.OnSearchCleared -> requestAccountDetails()
            is OverviewEvent.OnScreenLoaded -> trackInfoOpened()
            is OverviewEvent.OnToolTipLaunched -> trackTooltipShown(mutationAction.type)
            is OverviewEvent.OnToolTipDismissed -> trackTooltipDismissed(mutationAction.type)
            is OverviewEvent.OnPullToRefresh -> showInfoSheet()
            is OverviewEvent.OnFilterApplied -> showAccountDetails()
            is OverviewEvent.OnPageLeft -> showTransactionDetails()
            is OverviewEvent.OnScreenResumed -> updateOnStart()
            is OverviewEvent.OnAccountSelected -> showSavingsGoalSheet()
            is OverviewEvent.OnSortChanged -> trackSavingsGoalView()
            is OverviewEvent.OnMenuToggled -> checkForSavingsGoalChange()
        }.exhaustive
    }

    /**
     * Order matters: the header, then the contract and list. For savings, the current goal card
     * (possibly still hidden) is shown first. Accrued interest and the goal are then fetched in
     * their own coroutines, which post again once they finish.
     */
    private fun updateOnStart() {
        viewModelScope.launch(DispatcherProvider.main) {
            updateHeader()
            updateMutationList()
            if (contract.isSavings()) {
                updateSavingsGoalView()
                updateAccruedInterest()
                getSavingsGoal()
            }
        }
    }

    /**
     * Posts whatever savingsGoalState holds, so callers must update that state first.
     */
    private fun updateSavingsGoalView() {
        val newStateTransaction =
            ScreenAction.ShowSavingsGoalUi(savingsGoalState)
        viewStateData.value = newStateTransaction
    }

    /**
     * Does nothing for contracts that are not savings, so payment accounts never fetch a goal.
     */
    private fun checkForSavingsGoalChange() {
        if (contract.isSavings()) {
            getSavingsGoal()
        }
    }

    /**
     * Returns DividerVisibilityUpdater while no goal has loaded. Example: a balance of 7500 cents
     * against a goal of 10000 cents gives 750000 / 10000 = 75, so InProgress with achievedAmount
     * 75.0. A balance of 12000 cents gives 120, so Complete.
     */
    private fun calculateSavingsGoalState(): SavingsGoalCardConfiguration {
        return savingsGoalData.value?.let {
            // progress of the balance towards the goal amount, in percent
            val percentage =
                (contract.balanceAmount.cents * 100).div(it.amount.cents)
            val moneyGoal: String = it.amount.formatWithSymbol(Amount.Delimiter.COMMA)
            val goalName = it.label
            when {
                percentage >= 100 -> {
                    SavingsGoalCardConfiguration.CompleteConfiguration(
                        savingGoalName = goalName,
                        savingGoalAmount = it.amount
                    )
                }
                else -> {
                    SavingsGoalCardConfiguration.InProgressConfiguration(
                        savingGoalFormattedAmount = moneyGoal,
                        savingGoalName = goalName,
                        achievedAmount = percentage.toFloat(),
                        amount = it.amount
                    )
                }
            }
        } ?: SavingsGoalCardConfiguration.DividerVisibilityUpdater
    }

    /**
     * Graph and tooltip visibility depend on the account type and the graph feature toggle, read
     * fresh on each call.
     */
    private fun updateHeader() {
        viewStateData.value = ScreenAction.UpdateToolTip(
            GraphVisibilityUiModel(
                isPaymentAccount = contract.isPaymentAccount(),
                isGraphEnabled = getMutationsGraphIsEnabledUseCase.isEnabled()
            )
        )
    }

    /**
     * Sends the raw contract first and then the UI model built from it. Both reflect the contract
     * as it is at this moment, including any alias just applied.
     */
    private fun updateMutationList() {
        viewStateData.value = ScreenAction.UpdateContract(contract)
        viewStateData.value = ScreenAction.UpdateUi(
            MutationsOverviewUiModel(
                ContractAccountUiModel(
                    contract,
                    contractPresenter,
                    showInfo = getMutationsGraphIsEnabledUseCase.isEnabled()
                ),
                ContractFlagsUiModel(contract)
            )
        )
    }

    /**
     * True runs a full balance refetch, which also applies the alias. False only refreshes the
     * alias and the list.
     */
    private fun checkForHeaderUpdate(updateBalance: Boolean) {
        if (updateBalance) {
            updateHeaderData()
        } else {
            updateContractAlias()
        }
    }

    /**
     * A non-null alias overwrites productNumber on the current contract object. A null alias
     * leaves it unchanged. The list is posted again in both cases.
     */
    private fun updateContractAlias() {
        viewModelScope.launch(DispatcherProvider.main) {
            contractAliasUseCase.findAlias(contract)?.let { contract.productNumber = it }
            updateMutationList()
        }
    }

    /**
     * The balance is fetched before the alias is applied, because updateBalance may replace
     * contract and would drop an alias set earlier. The goal is re-fetched last because its
     * progress percentage depends on the new balance.
     */
    private fun updateHeaderData() {
        viewModelScope.launch(DispatcherProvider.main) {
            updateBalance()
            contractAliasUseCase.findAlias(contract)?.let { contract.productNumber = it }
            updateMutationList()
            checkForSavingsGoalChange()
        }
    }

    /**
     * oldBalance is read after the fetch but before any replacement. A non-empty accounts list
     * always wins, and its first entry replaces contract. The first savings account is used only
     * when there are no accounts and the current contract is savings. When neither applies, or on
     * failure, contract stays as it is. The accessibility update is posted in every case, with
     * equal old and new amounts when nothing changed.
     */
    private suspend fun updateBalance() {
        val result = contractUseCase.execute(this.contract)
        val oldBalance = contract.balanceAmount
        when (result) {
            is Result.Success -> {
                val accounts = result.value.accounts
                if (accounts?.isNotEmpty() == true) {
                    this.contract = convertContractToLegacyUseCase.toContract(accounts.first())
                } else {
                    val savings = result.value.savingsAccounts
                    if (savings?.isNotEmpty() == true && this.contract.isSavings()) {
                        this.contract = convertContractToLegacyUseCase.toContract(savings.first())
                    }
                }
                doNothing()
            }
            is Result.Failure -> doNothing()
        }.exhaustive
        val newBalance = contract.balanceAmount
        val newState = ScreenAction.UpdateBalanceForAccessibility(
            oldBalanceAmount = oldBalance,
            newBalanceAmount = newBalance
        )
        viewStateData.value = newState
    }

    /**
     * Both branches use the same router target and differ only in the action type. The view can
     * therefore tell payment self-service apart from savings self-service.
     */
    private fun updateBalanceGraph() {
        trackBalanceSheetOpened()
        if (contract.isPaymentAccount()) {
            bottomSheetData.value =
                NavigationAction.NavigateToSelfService(Event(router.routeToSelfService(contract)))
        } else {
            bottomSheetData.value =
                NavigationAction.NavigateToSavingsSelfService(Event(router.routeToSelfService(contract)))
        }
    }

    /**
     * Tracks the balance graph entry event, chosen by contract type, and then opens the graph
     * screen.
     */
    private fun requestAccountDetails() {
        trackBalanceDetailsView()
        showBalanceDetails()
    }

    private fun showBalanceDetails() {
        bottomSheetData.value =
            NavigationAction.NavigateToMutationGraphScreen(Event(router.routeToGraph(contract)))
    }

    /**
     * Opens the payment input as a transfer, after tracking the transaction overview event.
     */
    private fun showInfoSheet() {
        trackInfoSheetView()
        bottomSheetData.value =
            NavigationAction.NavigateToTransfer(Event(router.routeToPaymentInput(contract)))
    }

    /**
     * Uses the same payment input route as showInfoSheet but wraps it as a withdraw action. The
     * savings transfer-button event is tracked.
     */
    private fun showTransactionDetails() {
        trackTransactionDetails()
        bottomSheetData.value =
            NavigationAction.NavigateToWithdraw(Event(router.routeToPaymentInput(contract)))
    }

    /**
     * Routes to saving account selection as a save action, tracking the savings save-button event.
     */
    private fun showAccountDetails() {
        trackAccountDetails()
        bottomSheetData.value =
            NavigationAction.NavigateToSave(Event(router.routeToSavingAccountSelection(contract)))
    }

    /**
     * Tracking runs before navigation, and both read the same savingsGoalState. The in-progress
     * and completed routes receive savingsGoalData.value as it stands, which may be null.
     */
    private fun showSavingsGoalSheet() {
        trackSavingsGoalAction()
        bottomSheetData.value = when (getSavingsGoalState()) {
            SavingGoalState.CREATE_GOAL ->
                NavigationAction.NavigateToCreateSavingsGoal(
                    Event(
                        router.routeToSavingsGoalSuggestions(
                            contract
                        )
                    )
                )
            SavingGoalState.IN_PROGRESS ->
                NavigationAction.NavigateToEditSavingsGoal(Event(router.routeToCreateSavingsGoal(
                    contract,
                    savingsGoalData.value
                )))
            SavingGoalState.COMPLETED ->
                NavigationAction.NavigateToSavingsGoalCompleteActivity(Event(router.routeToSavingsGoalComplete(
                    contract,
                    savingsGoalData.value
                )))
            SavingGoalState.ERROR -> NavigationAction.NavigateNone
        }
    }

    /**
     * Picks the savings or payment balance-graph action event from the current contract type.
     */
    private fun trackBalanceDetailsView() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenAction(SavingsEvents.SavingsActionEvents.SavingsOverviewBalanceGraphEvent())
        } else {
            tealiumAnalyticsManager.trackScreenAction(MpayAction.TransactionOverviewBalanceGraphEvent())
        }
    }

    private fun trackInfoSheetView() {
        tealiumAnalyticsManager.trackScreenAction(TransactionOverviewMpayEvent())
    }

    /**
     * Called from init and on selecting the transactions tab.
     */
    private fun trackTransactionsTab() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenView(SavingsOverviewViewEvent())
        } else {
            tealiumAnalyticsManager.trackScreenView(TransactionOverview())
        }
    }

    private fun trackScheduledStandingTab() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenView(SavingsEvents.SavingsViewEvents.SavingsScheduledStandingListViewEvent())
        } else {
            tealiumAnalyticsManager.trackScreenView(PaymentViews.ScheduledStandingList())
        }
    }

    private fun trackPendingRejectedTab() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenView(SavingsPendingRejectedListViewEvent())
        } else {
            tealiumAnalyticsManager.trackScreenView(PaymentViews.PendingRejectedList())
        }
    }

    private fun trackBalanceSheetOpened() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenAction(SavingsOverviewSelfserviceEntrypointEvent())
        } else {
            tealiumAnalyticsManager.trackScreenAction(TransactionOverviewSelfserviceEntryEvent())
        }
    }

    private fun trackInfoOpened() {
        if (contract.isSavings()) {
            tealiumAnalyticsManager.trackScreenAction(SavingsOverviewAccountDetailsEntrypointEvent())
        } else {
            tealiumAnalyticsManager.trackScreenAction(TransactionOverviewAccountDetailsEntryEvent())
        }
    }

    /**
     * Dispatches on the suffix, so each tooltip gets its own labelled dismiss event.
     */
    private fun trackTooltipDismissed(tooltipSuffix: AnalyticsTooltipSuffix) {
        when (tooltipSuffix) {
            AnalyticsTooltipSuffix.BALANCE_GRAPH -> dismissBalanceGraphTooltip()
            AnalyticsTooltipSuffix.SAVINGS_OVERVIEW -> dismissSavingsOverviewTooltip()
        }.exhaustive
    }

    private fun trackTooltipShown(tooltipSuffix: AnalyticsTooltipSuffix) {
        when (tooltipSuffix) {
            AnalyticsTooltipSuffix.BALANCE_GRAPH -> showBalanceGraphTooltip()
            AnalyticsTooltipSuffix.SAVINGS_OVERVIEW -> showSavingsOverviewTooltip()
        }.exhaustive
    }

    /**
     * The suffix's value string becomes the event label, so the same tooltip event is told apart
     * by label.
     */
    private fun dismissBalanceGraphTooltip() {
        tealiumAnalyticsManager.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                TooltipDismissEvent(),
                AnalyticsTooltipSuffix.BALANCE_GRAPH.value
            )
        )
    }

    private fun showBalanceGraphTooltip() {
        tealiumAnalyticsManager.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                TooltipViewEvent(),
                AnalyticsTooltipSuffix.BALANCE_GRAPH.value
            )
        )
    }

    private fun dismissSavingsOverviewTooltip() {
        tealiumAnalyticsManager.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                TooltipDismissEvent(),
                AnalyticsTooltipSuffix.SAVINGS_OVERVIEW.value
            )
        )
    }

    private fun showSavingsOverviewTooltip() {
        tealiumAnalyticsManager.trackScreenAction(
            AnalyticsEventFactory.withLabel(
                TooltipViewEvent(),
                AnalyticsTooltipSuffix.SAVINGS_OVERVIEW.value
            )
        )
    }

    /**
     * Starts without a dispatcher argument, so it uses viewModelScope's main dispatcher, and the
     * value assignments run on main. Success only posts NoUpdate and leaves the result value
     * unused here. Failure hands its exception to the screen.
     */
    private fun updateAccruedInterest() {
        viewModelScope.launch {
            val result =
                withContext(DispatcherProvider.io) { getAccruedInterestUsecase.getAccruedInterest(this@MutationsOverviewViewModel.contract) }
            when (result) {
                is Result.Success -> {
                    viewStateData.value =
                        ScreenAction.NoUpdate
                }
                is Result.Failure -> {
                    viewStateData.value =
                        ScreenAction.HandleAccruedInterestErrorState(result.exception)
                }
            }
        }
    }

    /**
     * The value strings become analytics labels through toUnderscoredLabel.
     */
    enum class SavingGoalState(val value: String) {
        CREATE_GOAL("create_state"),
        IN_PROGRESS("in_progress_state"),
        COMPLETED("complete_state"),
        ERROR("error_state")
    }

    /**
     * The fetch runs on io, and state is updated on main. On success the goal is stored before
     * calculateSavingsGoalState reads it. On failure, a server error code of 573 shows the create
     * button, and any other failure shows only the divider. The card is posted again on both
     * paths.
     */
    private fun getSavingsGoal() {
        viewModelScope.launch {
            val result =
                withContext(DispatcherProvider.io) {
                    getSavingsGoalUseCase.executeWithCallback(contract)
                }
            when (result) {
                is Result.Success -> {
                    savingsGoalData.value = result.value
                    savingsGoalState = calculateSavingsGoalState()
                    updateSavingsGoalView()
                }
                is Result.Failure -> {
                    savingsGoalState = if (result.exception.serverError?.code == 573) {
                        SavingsGoalCardConfiguration.CreateButtonConfiguration
                    } else {
                        SavingsGoalCardConfiguration.DividerVisibilityUpdater
                    }
                    updateSavingsGoalView()
                }
            }
        }
    }

    private fun trackAccountDetails() {
        tealiumAnalyticsManager.trackScreenAction(SavingsOverviewSaveButtonEvent())
    }

    private fun trackTransactionDetails() {
        tealiumAnalyticsManager.trackScreenAction(SavingsOverviewTransferButtonEvent())
    }

    /**
     * Example: IN_PROGRESS has the value "in_progress_state", which has no whitespace, so
     * toUnderscoredLabel only passes it through lowerCased before it becomes the label.
     */
    private fun trackSavingsGoalView() {
        val goalState = getSavingsGoalState()
        val state = goalState.value.toUnderscoredLabel()

        val savingsOverviewGoalCardViewEvent = AnalyticsEventFactory.withLabel(
            SavingsGoalCardViewEvent(),
            state
        )
        tealiumAnalyticsManager.trackScreenView(savingsOverviewGoalCardViewEvent)
    }

    private fun trackSavingsGoalAction() {
        val goalState = getSavingsGoalState()
        val state = goalState.value.toUnderscoredLabel()

        val savingsOverviewGoalCardActionEvent = AnalyticsEventFactory.withLabel(
            SavingsGoalCardDiscoverEvent(),
            state
        )

        tealiumAnalyticsManager.trackScreenAction(savingsOverviewGoalCardActionEvent)
    }

    /**
     * HiddenConfiguration and DividerVisibilityUpdater both fall into else, so they map to ERROR.
     */
    private fun getSavingsGoalState(): SavingGoalState {
        return when (savingsGoalState) {
            is SavingsGoalCardConfiguration.CreateButtonConfiguration -> SavingGoalState.CREATE_GOAL
            is SavingsGoalCardConfiguration.InProgressConfiguration -> SavingGoalState.IN_PROGRESS
            is SavingsGoalCardConfiguration.CompleteConfiguration -> SavingGoalState.COMPLETED
            else -> SavingGoalState.ERROR
        }
    }

    /**
     * Replaces every single whitespace character with an underscore before lowerCased. For
     * example, "a b" becomes "a_b", and two spaces become two underscores.
     */
    private fun String.toUnderscoredLabel(): String {
        return this.replace("\\s".toRegex(), "_").lowerCased()
    }

    /**
     * Selecting a tab only records analytics. Tab content is not changed here.
     */
    private fun selectTab(tab: MutationTab) {
        when (tab) {
            MutationTab.TRANSACTIONS -> trackTransactionsTab()
            MutationTab.PENDING_REJECTED -> trackPendingRejectedTab()
            MutationTab.SCHEDULED_STANDING -> trackScheduledStandingTab()
        }.exhaustive
    }

    /**
     * position matches the tab index used by the view.
     */
    enum class MutationTab(val position: Int) {
        TRANSACTIONS(0),
        PENDING_REJECTED(1),
        SCHEDULED_STANDING(2);

        companion object {
            /**
             * first throws NoSuchElementException for a position outside 0 to 2, since no entry
             * matches.
             */
            fun fromPosition(position: Int) = values().first { it.position == position }
        }
    }

    /**
     * The value is sent as the label of tooltip view and dismiss events.
     */
    enum class AnalyticsTooltipSuffix(val value: String) {
        BALANCE_GRAPH("balance_graph"),
        SAVINGS_OVERVIEW("savings_overview")
    }
}
