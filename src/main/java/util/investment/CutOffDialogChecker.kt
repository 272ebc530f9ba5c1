/*
 * Decides whether to show the cut-off dialog for a contract, using two feature toggles and a
 * per-contract flag stored in SharedPreferences.
 */
package util.investment

import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.models.Contract

class CutOffDialogChecker(
    private val sharedPreferences: SharedPreferences,
    private val toggleConfig: FeatureToggleChecker,
) {

    // The dialog is shown per contract until its preference flag has been set.
    fun shouldShowCutOffDialog(contract: Contract): Boolean =
        if (toggleConfig.isMifidSelfInvestments() && toggleConfig.isMifidPopupSelfInvestments()) {
            // The key is built from the contract number, so 123 reads cut_off_dialog_123; a
            // missing key counts as false, so the dialog shows.
            val dialogPreferenceKey = String.format("cut_off_dialog_%s", contract.contractNumber)
            sharedPreferences.getBoolean(dialogPreferenceKey, false).not()
        } else {
            // If either toggle is off, the dialog is never shown, whatever is stored.
            false
        }
}
