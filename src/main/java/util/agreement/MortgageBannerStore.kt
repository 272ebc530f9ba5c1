/*
 * Keeps a set of contract ids from banner models in SharedPreferences under one fixed key. An id
 * counts as dismissed once it is saved, and saving merges with the stored set, so ids are never
 * removed.
 */
package util.agreement

import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel

class MortgageBannerStore(private val sharedPreferences: SharedPreferences) {

    fun saveBannerContracts(uiModels: List<AwarenessBannerModel>) {
        val mortgageSet =
            sharedPreferences.getStringSet(MORTGAGE_BANNER_SHARED_PREFS_KEY, mutableSetOf<String>())
        val newMortgageSet: MutableSet<String> = uiModels
            .map { it.contract.contractId }
            .toMutableSet()
        if (mortgageSet != null) {
            // Stored ids are copied into the fresh set, and the set returned by SharedPreferences
            // is left unmodified.
            newMortgageSet.addAll(mortgageSet)
        }
        sharedPreferences.edit()
            .putStringSet(MORTGAGE_BANNER_SHARED_PREFS_KEY, newMortgageSet)
            .apply()
    }

    // Without a stored set the banner counts as already dismissed.
    fun isDismissed(contractId: String): Boolean {
        val mortgageSet =
            sharedPreferences.getStringSet(MORTGAGE_BANNER_SHARED_PREFS_KEY, mutableSetOf<String>())
        // A missing key returns the empty default set, so an id that was never saved reads as not
        // dismissed.
        return mortgageSet?.contains(contractId) ?: true
    }

    companion object {
        private const val MORTGAGE_BANNER_SHARED_PREFS_KEY =
            "MORTGAGE_BANNER_SHARED_PREFS_KEY"
    }
}
