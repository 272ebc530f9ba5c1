/*
 * Loads guided investment data for one contract, publishes it as screen state and turns user
 * actions into navigation events. Construction starts a load right away: state becomes
 * LoadingState, then the use case runs in viewModelScope on the main dispatcher. Its Result
 * selects either a content state, chosen by user type, or an error state. A null contract leads to
 * a generic ServerDataException error, both when loading and when handling an event. reload
 * repeats the same path, and hide replaces whatever is shown with HideState.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentUserType
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.GuidedInvestmentWrapperResult
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.identity
import util.guidedinvestmentusecase.GetGuidedInvestmentUseCase
import util.livedata.SingleEvent
import util.reload.Result

/**
 * contract is nullable and is read on every load and every event. analytics only receives screen
 * views, which are sent as each content state is chosen.
 */
internal class GuidedInvestmentViewModel(
    private val contract: Contract?,
    private val useCase: GetGuidedInvestmentUseCase,
    private val analytics: Analytics
) : ViewModel() {

    // Most recent successful result; cleared when an error is shown
    private var lastResult: GuidedInvestmentWrapperResult? = null

    /**
     * The lazy delegate must be declared above init, because loadData reads state during
     * construction; if it were declared below, the delegate would not exist yet when init runs.
     */
    val state by lazy { MutableLiveData<GuidedInvestmentState>() }

    /**
     * Navigation requests go here rather than into state, so emitting one leaves the current
     * screen state as it was.
     */
    val events by lazy { SingleEvent<ViewEvent>() }

    /**
     * Loading starts on construction, so an observer that attaches later receives the latest value
     * LiveData holds, whether that is LoadingState or a later state.
     */
    init {
        loadData()
    }

    /**
     * Hiding does not cancel a running load, so a load that finishes after hide replaces HideState
     * with content or an error.
     */
    internal fun hide() {
        state.setValue(GuidedInvestmentState.HideState)
    }

    /**
     * Follows the same path as construction. Calling it while a load is still running launches a
     * second request, and whichever finishes last sets the final state.
     */
    internal fun reload() {
        loadData()
    }

    /**
     * setValue is called synchronously here, so this must run on the main thread; the result is
     * applied later from the coroutine.
     */
    private fun loadData() {
        state.setValue(GuidedInvestmentState.LoadingState)
        // The let yields the launched Job, or null when contract is null, and that null is what
        // the check below tests.
        val success = contract?.let {
            // The coroutine runs on the main dispatcher, so the setValue calls in showResult and
            // showError happen on the main thread.
            viewModelScope.launch(DispatcherProvider.main) {
                (
                    when (val result = useCase.execute(it)) {
                        is Result.Success -> {
                            // A success is mapped to a content state by user type; a failure goes
                            // to showError with the error the use case returned.
                            showResult(result.value)
                        }
                        is Result.Failure -> showError(result.error)
                    }
                ).identity()
            }
        }
        // Reached only without a contract: no request is made, and LoadingState is replaced at
        // once by a generic error.
        if (success == null) {
            showError(ServerDataException(IceException.IceExceptionType.GENERIC))
        }
    }

    /**
     * The summary is built once from the wrapper and the contract and shared by whichever UI model
     * is chosen; the state is then published in a single setValue.
     */
    private fun showResult(wrapper: GuidedInvestmentWrapperResult) {
        // The local copy lets the compiler smart-cast the nullable property to non-null inside the
        // block.
        val contract = contract
        if (contract != null) {
            lastResult = wrapper
            val summary = GuidedInvestmentSummaryImpl(wrapper, contract)
            // Calling identity on the parenthesised when makes it an expression, so it must cover
            // every GuidedInvestmentUserType. Each branch logs its screen view before building its
            // state, so one screen view is sent per successful load, reloads included.
            state.setValue(
                (
                    when (wrapper.guidedInvestmentResult.getGuidedInvestmentUserType()) {
                        GuidedInvestmentUserType.INACTIVE -> {
                            trackEvent(AnalyticsEvents.Investments.InvestmentsViews.GuidedInvestmentsActivateView())
                            GuidedInvestmentState.ShowInactiveState(InactiveInvestment(summary, contract))
                        }
                        GuidedInvestmentUserType.ACTIVE_NO_BALANCE -> {
                            trackEvent(AnalyticsEvents.Investments.InvestmentsViews.GuidedInvestmentsNoBalanceView())
                            GuidedInvestmentState.ShowNoBalanceState(NoBalanceInvestment(summary, contract))
                        }
                        GuidedInvestmentUserType.ACTIVE -> {
                            trackEvent(AnalyticsEvents.Investments.InvestmentsViews.GuidedInvestmentsOverviewView())
                            // Only the active state receives the raw wrapper in addition to the
                            // summary.
                            GuidedInvestmentState.ShowActiveState(ActiveInvestment(wrapper, summary, contract))
                        }
                    }
                ).identity()
            )
        } else {
            showError(ServerDataException(IceException.IceExceptionType.GENERIC))
        }
    }

    /**
     * Used for both use-case failures and a missing contract; the error state replaces whatever
     * was shown, including content from an earlier load.
     */
    private fun showError(error: ServerDataException) {
        lastResult = null
        state.setValue(GuidedInvestmentState.ShowErrorState(error))
    }

    /**
     * Every event needs the contract. The when is an expression through identity, so it must cover
     * each GuidedInvestmentEvent. All events except OpenOverviewEvent emit NavigateToUrlScreen
     * with an action case, an analytics event and a web item type. For example, DepositEvent emits
     * GUIDED_INVESTMENT_DEPOSIT, GuidedInvestmentsDepositEvent and
     * GUIDED_INVESTMENTS_ACTIVE_USER_DEPOSIT.
     */
    internal fun onEvent(event: GuidedInvestmentEvent) {
        (
            when (event) {
                GuidedInvestmentEvent.OpenOverviewEvent -> {
                    // This is the only event that goes to the portfolio screen instead of a URL
                    // screen, and it carries just the contract.
                    runWithContract { contract ->
                        events.setValue(ViewEvent.NavigateToPortFolioScreen(contract))
                    }
                }
                GuidedInvestmentEvent.SetGoalEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_SET_GOAL,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsSetGoalEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_NEWUSER,
                                contract
                            )
                        )
                    }
                }
                GuidedInvestmentEvent.ChangeGoalEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_CHANGE_GOAL,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsChangeGoalEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_ACTIVE_USER_INVESTMENT_GOAL_SETTINGS,
                                contract
                            )
                        )
                    }
                }
                GuidedInvestmentEvent.DepositEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_DEPOSIT,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsDepositEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_ACTIVE_USER_DEPOSIT,
                                contract
                            )
                        )
                    }
                }
                // Differs from DepositEvent in all three values: its own action case, its own
                // analytics event and the REACTIVATE_USER web item type.
                GuidedInvestmentEvent.DepositNoBalanceEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_DEPOSIT_NO_BALANCE,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsDepositNoBalanceEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_REACTIVATE_USER,
                                contract
                            )
                        )
                    }
                }
                GuidedInvestmentEvent.WithdrawEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_WITHDRAW,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsWithdrawEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_ACTIVE_USER_WITHDRAW,
                                contract
                            )
                        )
                    }
                }
                GuidedInvestmentEvent.ChangePeriodicDepositEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_CHANGE_PERIODIC_DEPOSIT,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsChangePeriodicDepositEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_ACTIVE_USER_PERIODIC_SETTINGS,
                                contract
                            )
                        )
                    }
                }
                GuidedInvestmentEvent.ChangePortfolioFundEvent -> {
                    runWithContract { contract ->
                        events.setValue(
                            ViewEvent.NavigateToUrlScreen(
                                AnalyticsActionCase.GUIDED_INVESTMENT_CHANGE_PORTFOLIO_FUND,
                                AnalyticsEvents.Investments.PriipAnalytics.GuidedInvestmentsChangeProfileFundEvent(),
                                AppToWebItemType.GUIDED_INVESTMENTS_ACTIVE_USER_PORTFOLIO_FUND_SETTINGS,
                                contract
                            )
                        )
                    }
                }
            }
        ).identity()
    }

    /**
     * Only screen views are sent, and only from showResult; the analytics objects for user actions
     * travel inside the navigation events instead.
     */
    private fun trackEvent(event: AnalyticsEvent) {
        analytics.trackScreenView(event)
    }

    /**
     * When contract is null, the event becomes a generic error state instead of a navigation.
     */
    private fun runWithContract(block: (Contract) -> Unit) {
        // The elvis would also fire if let returned null, but block returns Unit, so showError
        // runs only when contract is null.
        contract?.let(block) ?: showError(ServerDataException(IceException.IceExceptionType.GENERIC))
    }
}
