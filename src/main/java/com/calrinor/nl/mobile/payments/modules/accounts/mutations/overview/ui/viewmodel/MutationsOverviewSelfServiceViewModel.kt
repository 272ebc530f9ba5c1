/*
 * Backs the self-service action list for one contract. On creation it posts ClearList, stores the
 * Google Pay flag on the AccountActionsBuilder and fetches the stop-paper-statements status
 * asynchronously; only when that fetch resolves is the first PopulateUi posted. View events arrive
 * at onEvent and do one of four things: rebuild the list, fetch an app-to-web URL, build a router
 * intent, or run the savings goal flow. The builder is shared mutable state, and its flags only
 * take effect on the next buildActions call. One-off navigation goes to uiEvent, kept apart from
 * the list state in uiState.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.actions.IntentEffect
import util.actions.ListEffect
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.event2.NavigationEvent
import util.contract.ContractLimitService
import util.extensions.exhaustive
import util.extensions.doNothing
import util.mutationsview.AccountActionsBuilder
import util.readiness.GetGooglePayEnabled
import util.reload.Result
import util.usecase2.GetAppToWebUrlUseCase
import util.usecase2.GetIsStopPaperStatementsActiveUseCase
import util.usecase2.GetSavingsGoalUseCase
import kotlinx.coroutines.launch

class MutationsOverviewSelfServiceViewModel(
    private val contract: Contract,
    private val listProvider: AccountActionsBuilder,
    private val tealiumAnalytics: Analytics,
    private val appToWebUrlUseCase: GetAppToWebUrlUseCase,
    private val isStopPaperStatementsActiveUseCase: GetIsStopPaperStatementsActiveUseCase,
    private val googlePayEnabledUseCase: GetGooglePayEnabled,
    private val router: MutationsOverviewSelfServiceRouter,
    private val getSavingsGoalUseCase: GetSavingsGoalUseCase,
    private val toggleConfig: FeatureToggleChecker,
    private val getSavingsTargetManager: ContractLimitService,
) : ViewModel() {

    /**
     * Set from a successful savings goal fetch. It is cleared only when the savings goal flow
     * completes with clearSavingTarget set; otherwise it keeps its last value.
     */
    var selectedOption: MutationAmountInfo? = null

    private val mutableUiState = MutableLiveData<ListEffect>()
    val uiState: LiveData<ListEffect>
        get() = mutableUiState

    private val mutableUiEvent = MutableLiveData<IntentEffect>()
    val uiEvent: LiveData<IntentEffect>
        get() = mutableUiEvent

    init {
        initialize()
        trackScreenView()
    }

    // region actions

    fun onEvent(event: NavigationEvent) = when (event) {
        is NavigationEvent.OnWebItemClicked -> fetchUrlForItemType(event.appToWebItemType, event.tealiumAction)
        is NavigationEvent.OnAccountEditSuccess -> updateContract(event.contract)
        is NavigationEvent.OnIntentButtonClick -> handleIntent(event.intentType, event.tealiumAction)
        is NavigationEvent.OnSavingsGoalFlowCompleted -> applySavingsState(event.value, event.clearSavingTarget)
    }.exhaustive

    private fun publishLoadedState() {
        // buildActions reads the builder's visibility flags and the contract at call time, so
        // every caller updates those first.
        mutableUiState.value = ListEffect.PopulateUi(listProvider.buildActions(contract))
    }

    private fun initialize() {
        mutableUiState.value = ListEffect.ClearList
        // The Google Pay flag is set synchronously before the status fetch launches, so the first
        // list built already reflects it.
        publishGooglePayEnabled()
        fetchStopPaperStatementsStatus()
    }

    private fun applySavingsState(flag: Boolean, clear: Boolean) {
        // The flag is always forwarded to the limit service, while the cached selection is dropped
        // only on request.
        getSavingsTargetManager.setFlag(flag)
        if (clear) {
            selectedOption = null
        }
    }

    private fun updateContract(newContract: Contract) {
        // Changes the injected contract in place, copying only productNumber. Later list builds,
        // routes and goal fetches therefore use the new number.
        contract.productNumber = newContract.productNumber
        publishLoadedState()
    }

    private fun applyStopPaperStatus(flag: Boolean) {
        // The flag must be stored before publishing, or the rebuilt list would still use the old
        // visibility.
        listProvider.cancelPaperStatementsVisible = flag
        publishLoadedState()
    }

    private fun trackScreenView() {
        if (contract.isSavings()) {
            tealiumAnalytics.trackScreenView(AnalyticsEvents.SavingsEvents.SavingsViewEvents.SavingsOverviewSelfserviceViewEvent())
        } else {
            tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TransactionOverviewSelfService())
        }
    }

    private fun trackEvent(event: AnalyticsEvent?) {
        // A null analytics event is skipped, and a non-null one is sent as a screen action.
        event?.let(tealiumAnalytics::trackScreenAction)
    }

    private fun handleIntent(type: MutationsOverviewSelfServiceRouter.IntentType, event: AnalyticsEvent?) {
        trackEvent(event)

        // SAVINGS_GOAL bypasses the router and goes through the savings goal fetch instead.
        if (type == MutationsOverviewSelfServiceRouter.IntentType.SAVINGS_GOAL) {
            fetchSavingsTarget()
        } else {
            val intent = router.createRoute(type, contract)
            // When the router returns no intent, null is posted to uiEvent, replacing any previous
            // effect.
            mutableUiEvent.value = intent?.let { IntentEffect.NavigateToIntent(it) }
        }
    }

    private fun fetchUrlForItemType(type: AppToWebItemType, event: AnalyticsEvent?) {
        trackEvent(event)

        viewModelScope.launch(DispatcherProvider.main) {
            // A failed lookup is ignored, so nothing is posted and the user stays on the screen.
            when (val result = appToWebUrlUseCase.execute(type)) {
                is Result.Success -> {
                    // The fetched URL is wrapped in an Event before being posted as NavigateToWeb.
                    mutableUiEvent.value = IntentEffect.NavigateToWeb(Event(result.value))
                }
                is Result.Failure -> doNothing()
            }.exhaustive
        }
    }

    private fun fetchSavingsTarget() {
        // For a contract that is not an active euro savings contract, nothing is fetched and no
        // effect is posted.
        if (contract.isActiveSavingsInEuro()) {
            viewModelScope.launch(DispatcherProvider.main) {
                when (val result = getSavingsGoalUseCase.execute(contract)) {
                    is Result.Success -> {
                        selectedOption = result.value
                    }
                    is Result.Failure -> doNothing()
                }.exhaustive

                // Runs after both success and failure. On failure the screen still closes, and
                // selectedOption keeps its previous value.
                computeDisplayState()
            }
        }
    }

    private fun computeDisplayState() {
        // The feature toggle picks the exit effect: GoBack when the savings target goal is
        // enabled, CloseScreen otherwise.
        if (toggleConfig.isSavingsTargetGoal()) {
            mutableUiEvent.value = IntentEffect.GoBack
        } else {
            mutableUiEvent.value = IntentEffect.CloseScreen
        }
    }

    private fun publishGooglePayEnabled() {
        listProvider.googlePayVisible = googlePayEnabledUseCase.isEnabled()
    }

    // endregion

    private fun fetchStopPaperStatementsStatus() {
        viewModelScope.launch(DispatcherProvider.main) {
            // A failure counts as an inactive status, so the list is still published, with the
            // paper statement action hidden.
            when (val result = isStopPaperStatementsActiveUseCase.execute()) {
                is Result.Success -> applyStopPaperStatus(result.value)
                is Result.Failure -> applyStopPaperStatus(false)
            }.exhaustive
        }
    }
}
