/*
 * Decides whether a task category string can be signed by looking it up, case-insensitively, in
 * several nested enum types in a fixed order and stopping at the first group that gives an answer.
 * Some groups report their member's isSignable flag, while others count any match as signable. A
 * category found nowhere is signable only if the injected ItemTextSource has a name for it, and a
 * null category is never signable.
 */
package util.tasks2

import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CancelInvestmentsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CancelPaymentsType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CardSettingsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CardTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.InquiriesAndOrdersType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.InvestmentsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.PaymentsType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.RefundDirectDebtType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.VirtualCardSettingsTasksType
import util.extensions.equalsIgnoreCase
import util.text2.ItemTextSource

class SignabilityChecker(private val signItemsBundleManager: ItemTextSource) {

    fun isSignable(category: String?): Boolean {
        // Null means no group has decided yet; each later step only runs while it is still null.
        var signable: Boolean? = null
        if (category != null) {
            val paymentsSignable = PaymentsType.values().firstOrNull { it.name equalsIgnoreCase category }
            signable = if (paymentsSignable != null) {
                paymentsSignable.isSignable
            } else {
                val cancelPaymentsSignable = CancelPaymentsType.values().firstOrNull { it.name equalsIgnoreCase category }
                cancelPaymentsSignable?.isSignable
            }
            if (signable == null) {
                val cardSettingsTasksSignable = CardSettingsTasksType.values().firstOrNull { it.jsonName equalsIgnoreCase category } != null
                // Membership groups can only turn null into true: a non-matching string stays
                // null, so the next group is still tried.
                signable = if (cardSettingsTasksSignable) true else null
            }
            if (signable == null) {
                val cardTasksSignable = CardTasksType.values().firstOrNull { it.jsonName equalsIgnoreCase category } != null
                signable = if (cardTasksSignable) true else null
            }
            if (signable == null) {
                val virtualCardSettingsTasksSignable = VirtualCardSettingsTasksType.values().firstOrNull { it.jsonName equalsIgnoreCase category } != null
                signable = if (virtualCardSettingsTasksSignable) true else null
            }
            if (signable == null) {
                val investmentsTasksSignable = InvestmentsTasksType.values().firstOrNull { it.name equalsIgnoreCase category }
                // A match whose isSignable is false ends the search, because later steps test only
                // for null.
                signable = investmentsTasksSignable?.isSignable
            }
            if (signable == null) {
                val cancelInvestmentsTasksSignable = CancelInvestmentsTasksType.values().firstOrNull { it.name equalsIgnoreCase category } != null
                signable = if (cancelInvestmentsTasksSignable) true else null
            }
            if (signable == null) {
                val refundTypeSignable = RefundDirectDebtType.values().firstOrNull { it.name equalsIgnoreCase category }
                signable = refundTypeSignable?.isSignable
            }
            if (signable == null) {
                // Every InquiriesAndOrdersType member is matched here by jsonName, unlike
                // SignItemCategoryMapper, which only accepts GRIP_SUBSCRIPTION.
                val inquiriesAndOrdersSignable = InquiriesAndOrdersType.values().firstOrNull { it.jsonName equalsIgnoreCase category }
                signable = inquiriesAndOrdersSignable?.isSignable
            }
            // Unknown types are signable when a generic name is available for them
            signable = signable ?: signItemsBundleManager.hasName(category)
        }
        // A null category skips every lookup and ends here as false.
        return signable ?: false
    }
}
