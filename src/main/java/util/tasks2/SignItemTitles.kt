/*
 * Turns a sign-item category plus a code string into a display title. Most categories look the
 * code up among their type constants and read that constant's string resource. GENERIC asks the
 * ItemTextSource, and the remaining categories give no title.
 */
package util.tasks2

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import util.extensions.equalsIgnoreCase
import util.text2.ItemTextSource

/**
 * The class keeps no state of its own beyond these two read-only dependencies.
 */
class SignItemTitles(private val bundleManager: ItemTextSource, private val resources: Resources) {

    /**
     * Return the title for provided item
     * @param group item group
     * @param code item code
     * @return item title if found, null otherwise
     */
    fun titleFor(group: SignItemCategory, code: String): String? {
        // This when is used as an expression and has no else branch, so it must cover every
        // SignItemCategory constant. Adding a constant breaks compilation until it gets a branch
        // here.
        return when (group) {
            // The first constant, in declaration order, whose enum name matches code under
            // equalsIgnoreCase wins. If nothing matches, the result is null and getString is never
            // called.
            SignItemCategory.PAYMENTS -> SignItemCategory.PaymentsType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.CANCEL_PAYMENTS -> SignItemCategory.CancelPaymentsType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.DEBT -> SignItemCategory.DirectDebtType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.CANCEL_DEBT -> SignItemCategory.CancelDirectDebtType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.INVESTIMENT_TASKS -> SignItemCategory.InvestmentsTasksType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.CANCEL_INVESTIMENT_TASKS -> SignItemCategory.CancelInvestmentsTasksType.values()
                .firstOrNull { it.name.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            // From here on, code is compared with each constant's jsonName rather than its enum
            // name.
            SignItemCategory.INQUIRIES_AND_ORDERS -> SignItemCategory.InquiriesAndOrdersType.values()
                .firstOrNull { it.jsonName.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.CARD_SETTINGS_TASKS -> SignItemCategory.CardSettingsTasksType.values()
                .firstOrNull { it.jsonName.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.CARD_TASKS -> SignItemCategory.CardTasksType.values()
                .firstOrNull { it.jsonName.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            SignItemCategory.VIRTUAL_CARD_SETTINGS_TASKS -> SignItemCategory.VirtualCardSettingsTasksType.values()
                .firstOrNull { it.jsonName.equalsIgnoreCase(code) }?.let { resources.getString(it.titleResId) }
            // The code is passed through unchanged, and getName's result is returned as is.
            SignItemCategory.GENERIC -> bundleManager.getName(code)
            // These categories do no lookup, so any code gives null.
            SignItemCategory.REFUND_DEBT, SignItemCategory.UNKNOWN -> null
        }
    }

}
