/*
 * Records the end of the onboarding flow in SharedPreferences through the editor it is given,
 * storing a finished flag and the orchestration process id.
 */
package util.signing5

import android.content.SharedPreferences

internal class FlowStatePreferences(
    private val editor: SharedPreferences.Editor
) : FlowStateStore {

    /**
     * Each apply writes its pending edit asynchronously, the flag before the id.
     */
    override fun markFlowFinished(orchestratorProcessId: String) {
        editor.putBoolean(KEY_FLOW_FINISHED, true).apply()
        editor.putString(KEY_ORCHESTRATOR_PROCESS_ID, orchestratorProcessId).apply()
    }

    private companion object {
        private const val KEY_FLOW_FINISHED = "CUOA_FLOW_FINISHED"
        private const val KEY_ORCHESTRATOR_PROCESS_ID = "ORCHESTRATION_PROCESS_ID"
    }
}
