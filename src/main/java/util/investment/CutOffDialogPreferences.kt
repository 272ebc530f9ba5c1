/*
 * Stores a true flag in shared preferences, keyed by contract number, once the cut-off dialog has
 * been shown.
 */
package util.investment

import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.shared.models.Contract

class CutOffDialogPreferences(private val preferences: SharedPreferences) {
    fun markCutOffDialogShown(contract: Contract) {
        val editor = preferences.edit()
        editor.putBoolean(String.format("cut_off_dialog_%s", contract.contractNumber), true)
        editor.apply()
    }
}
