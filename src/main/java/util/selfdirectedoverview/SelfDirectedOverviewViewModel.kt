/*
 * Loads depot data for one contract and publishes the outcome as SelfDirectedOverviewState through
 * LiveData. Construction starts a load at once, and a reset event reruns the same load. Each load
 * first publishes LoadingState. A coroutine then calls the use case and routes success to
 * showDetails and failure to showError, which choose between welcome, overview and error states
 * and send the matching analytics view events.
 */
package util.selfdirectedoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotData
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.investment.SelfDirectedInvestmentUseCase
import util.investment3.InvestmentController
import util.performance.ContractResultSummary
import util.performance.ResultContractSummary
import util.reload.Result
import util.text2.Translations
import util.zf.ContractAction
import util.viewstate2.SelfDirectedOverviewState

class SelfDirectedOverviewViewModel(
    val contract: Contract,
    private val useCase: SelfDirectedInvestmentUseCase,
    private val investmentManager: InvestmentController,
    private val remoteFunctionalityManager: Translations,
    private val analytics: Analytics,
) : ViewModel() {
    /**
     * Only this class writes the state; callers receive it as read-only LiveData through getState.
     */
    private val state = MutableLiveData<SelfDirectedOverviewState>()
    fun getState(): LiveData<SelfDirectedOverviewState> = state

    init {
        loadData()
    }

    /**
     * The exhaustive suffix turns the when into an expression, so every ContractAction case must
     * have a branch here.
     */
    fun onEvent(event: ContractAction) {
        when (event) {
            is ContractAction.ContractActionGroup.ContractActionReset -> {
                loadData()
            }
        }.exhaustive
    }

    /**
     * Each call launches its own coroutine without cancelling earlier ones, so the load that
     * finishes last sets the final state.
     */
    fun loadData() {
        // Set synchronously before the launch so observers see loading even when the result comes
        // back quickly.
        state.value = SelfDirectedOverviewState.LoadingState
        viewModelScope.launch(DispatcherProvider.main) {
            when (val depotData = useCase.execute(contract)) {
                is Result.Success -> showDetails(depotData.value)
                is Result.Failure -> showError(depotData.exception)
            }.exhaustive
        }
    }

    fun trackPageView() {
        analytics.trackScreenAction(AnalyticsEvents.Investments.PriipAnalytics.OverviewPageView())
    }

    private fun showDetails(depotData: DepotData) {
        // Without positions the welcome screen is shown instead of the overview.
        when (depotData.positionsResult) {
            // The welcome path sends no analytics event; only the overview branch below tracks a
            // view.
            null -> state.value = SelfDirectedOverviewState.ShowWelcomeState(
                ContractResultSummary(
                    contract,
                    depotData,
                    remoteFunctionalityManager
                )
            )
            else -> {
                state.value = SelfDirectedOverviewState.ShowOverviewState(
                    ResultContractSummary(
                        depotData,
                        contract,
                        remoteFunctionalityManager
                    )
                )
                analytics.trackScreenView(AnalyticsEvents.Investments.InvestmentsViews.WealthManagementView())
            }

        }
    }

    private fun showError(error: ServerDataException) {
        analytics.trackScreenView(AnalyticsEvents.Investments.InvestmentsViews.WealthManagementErrorView())
        state.value = SelfDirectedOverviewState.ShowErrorState(error)
    }
}
