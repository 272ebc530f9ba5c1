/*
 * Stores the outcome of the DKW onboarding flow in SharedPreferences, mirroring CuoaFlowStore with
 * the roles of the two finished flags swapped. A save records the orchestration process ID and
 * marks DKW finished while removing the CUOA flag, because both classes use the same key strings.
 * clearOnboardingFlags removes only this flow's flag and the process ID.
 */
package util.onboarding2

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

/**
 * Keeps the orchestration process ID and the DKW flow-finished flag in shared preferences.
 */

internal class DkwFlowStore(private val preferences: SharedPreferences) :
    OnboardingStore {

    override fun saveOnboardingData(onboardingDataDomain: OnboardingDataDomain) {

        // One editor block, so the removals and the new values are committed as a single change.
        preferences.edit{
            remove(ORCHESTRATION_PROCESS_ID)
            // Removing the CUOA flag keeps the two flows from both appearing finished.
            remove(CUOA_FLOW_FINISHED)
            putBoolean(DKW_FLOW_FINISHED, true)
            putString(ORCHESTRATION_PROCESS_ID, onboardingDataDomain.orchestratorProcessId)
        }
    }
    /**
     * Stays false until saveOnboardingData has run and turns false again after
     * clearOnboardingFlags.
     */
    fun isDkwFlowFinished(): Boolean {
        return preferences.getBoolean(DKW_FLOW_FINISHED, false)
    }

    /**
     * The CUOA flag is not cleared here.
     */
    override fun clearOnboardingFlags() {
        preferences.edit{
            remove(ORCHESTRATION_PROCESS_ID)
        }
        preferences.edit{
            remove(DKW_FLOW_FINISHED)
        }
    }

    override fun getOrchestrationProcessId(): String? {
        return preferences.getString(ORCHESTRATION_PROCESS_ID, null)
    }

    companion object {
        private const val ORCHESTRATION_PROCESS_ID = "ORCHESTRATION_PROCESS_ID"
        private const val CUOA_FLOW_FINISHED = "CUOA_FLOW_FINISHED"
        private const val DKW_FLOW_FINISHED = "DKW_FLOW_FINISHED"
    }
}
