/*
 * Records a finished flow by passing the orchestration process id to a FlowStateStore.
 */
package util.signingdomain

import util.signing5.FlowStateStore

internal class OrchestrationProcessSaver(
    private val repository: FlowStateStore
) {
    /**
     * Through markFlowFinished, this also sets the finished flag along with storing the id.
     */
    fun saveOrchestrationProcessId(orchestratorProcessId: String) {
        repository.markFlowFinished(orchestratorProcessId)
    }
}
