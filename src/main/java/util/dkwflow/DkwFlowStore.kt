/*
 * Persists a finished flag and the orchestrator process id under two fixed SharedPreferences keys.
 */
package util.dkwflow

import android.content.SharedPreferences
import util.signing5.FlowStateStore

internal class DkwFlowStore(
    private val editor: SharedPreferences.Editor
) : FlowStateStore {
    override fun markFlowFinished(orchestratorProcessId: String) {
        // Each put is applied separately; a repeat call leaves the flag true and replaces the
        // stored id.
        editor.putBoolean(DKW_FLOW_FINISHED, true).apply()
        editor.putString(ORCHESTRATION_PROCESS_ID, orchestratorProcessId).apply()
    }

    private companion object {
        const val DKW_FLOW_FINISHED = "DKW_FLOW_FINISHED"
        const val ORCHESTRATION_PROCESS_ID = "ORCHESTRATION_PROCESS_ID"
    }
}
