/*
 * Records that a flow finished under a given orchestration process id; FlowStatePreferences
 * implements it.
 */
package util.signing5

interface FlowStateStore {
    fun markFlowFinished(orchestratorProcessId: String)
}
