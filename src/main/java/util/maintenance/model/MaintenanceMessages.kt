/*
 * Supplies the text and title resource shown when payments are unavailable for maintenance.
 */
package util.maintenance.model

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import util.text2.Translations

class MaintenanceMessages(private val functionalitiesDbManager: Translations) {

    fun getMaintenanceMessage(resources: Resources): String {
        // A null translation for the current language falls back to the bundled
        // unavailable-payments string.
        return functionalitiesDbManager.getCurrentLanguageString("MB_PAYMENTS_MAINTENANCE_MESSAGE") ?: resources.getString(R.string.core_dialog_paymentsUnavailable)
    }

    fun getTitleResId(): Int {
        return R.string.core_title_paymentsUnavailable
    }
    companion object
}
