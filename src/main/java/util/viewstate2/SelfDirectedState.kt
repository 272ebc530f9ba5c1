/*
 * Four cases mirroring SelfDirectedOverviewState: loading, error and two content states, but
 * carrying PerformanceSummary and FundContractSummary models instead of the overview's summary
 * types.
 */
package util.viewstate2

import com.eldevex.framework.error.exception.ServerDataException
import util.performance.FundContractSummary
import util.performance.PerformanceSummary

sealed class SelfDirectedState {
    object LoadingState : SelfDirectedState()
    data class ErrorState(val error: ServerDataException) : SelfDirectedState()
    data class OverviewState(val uiModelSelfDirected: PerformanceSummary) : SelfDirectedState()
    data class WelcomeState(val uiModelSelfDirectedWelcome: FundContractSummary) : SelfDirectedState()
}
