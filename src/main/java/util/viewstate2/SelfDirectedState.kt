package util.viewstate2

import com.eldevex.framework.error.exception.ServerDataException
import util.performance.FundContractSummary
import util.performance.PerformanceSummary

/**
 * Screen states for self-directed investments. Welcome and overview carry different summary
 * models, and loading is a singleton.
 */
sealed class SelfDirectedState {
    object LoadingState : SelfDirectedState()
    data class ShowErrorState(val e: ServerDataException) : SelfDirectedState()
    data class ShowOverviewState(val uiModelSelfDirected: PerformanceSummary) : SelfDirectedState()
    data class ShowWelcomeState(val uiModelSelfDirectedWelcome: FundContractSummary) : SelfDirectedState()
}
