/*
 * Stores the outcome of the CUOA onboarding flow in SharedPreferences: the orchestration process
 * ID and a finished flag. It uses the same key strings as DkwFlowStore, so saving here also
 * removes the DKW finished flag. isCuoaFlowFinished reads the flag written by saveOnboardingData
 * until clearOnboardingFlags removes it.
 */
package util.onboarding2

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Keeps the orchestration process ID and the CUOA flow-finished flag in shared preferences.
 */

internal class CuoaFlowStore(private val preferences: SharedPreferences) :
    OnboardingStore {

    override fun saveOnboardingData(onboardingDataDomain: OnboardingDataDomain) {

        // All removals and writes run in one editor, so they are committed together.
        preferences.edit{
            remove(ORCHESTRATION_PROCESS_ID)
            // Dropping the DKW flag leaves only the CUOA flow marked as finished.
            remove(DKW_FLOW_FINISHED)
            putBoolean(CUOA_FLOW_FINISHED, true)
            putString(ORCHESTRATION_PROCESS_ID, onboardingDataDomain.orchestratorProcessId)
        }
    }

    /**
     * Returns false when nothing was saved or after the flags were cleared.
     */
    fun isCuoaFlowFinished(): Boolean {
        return preferences.getBoolean(CUOA_FLOW_FINISHED, false)
    }

    /**
     * Uses two separate edits, and the DKW flag is left untouched.
     */
    override fun clearOnboardingFlags() {
        preferences.edit{
            remove(ORCHESTRATION_PROCESS_ID)
        }
        preferences.edit{
            remove(CUOA_FLOW_FINISHED)
        }
    }

    /**
     * Returns null when no process ID has been saved or after clearing.
     */
    override fun getOrchestrationProcessId(): String? {
        return preferences.getString(ORCHESTRATION_PROCESS_ID, null)
    }

    companion object {
        private const val ORCHESTRATION_PROCESS_ID = "ORCHESTRATION_PROCESS_ID"
        private const val CUOA_FLOW_FINISHED = "CUOA_FLOW_FINISHED"
        private const val DKW_FLOW_FINISHED = "DKW_FLOW_FINISHED"
    }
}
