/*
 * States published by SelfDirectedOverviewViewModel: LoadingState at the start of every load, an
 * error with its exception, an overview when positions exist, or a welcome when positionsResult is
 * null.
 */
package util.viewstate2

import com.eldevex.framework.error.exception.ServerDataException
import util.performance.ContractResultSummary
import util.performance.ResultContractSummary

sealed class SelfDirectedOverviewState {
    data class ShowErrorState(val e: ServerDataException) : SelfDirectedOverviewState()
    object LoadingState : SelfDirectedOverviewState()
    data class ShowOverviewState(val uiModelSelfDirected: ResultContractSummary) : SelfDirectedOverviewState()
    data class ShowWelcomeState(val uiModelSelfDirectedWelcome: ContractResultSummary) : SelfDirectedOverviewState()
}
