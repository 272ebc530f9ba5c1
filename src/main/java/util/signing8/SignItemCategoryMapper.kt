/*
 * Maps a category string from JSON to a SignItemCategory by testing it, case-insensitively,
 * against the members of several nested enum types in a fixed order and returning the group of the
 * first match. A null string gives UNKNOWN, and a string that matches none of the groups gives
 * GENERIC.
 */
package util.signing8

import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CancelDirectDebtType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CancelInvestmentsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CancelPaymentsType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.CardSettingsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.DirectDebtType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.InquiriesAndOrdersType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.InvestmentsTasksType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.PaymentsType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.RefundDirectDebtType
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory.VirtualCardSettingsTasksType
import util.converter.Converter
import util.extensions.equalsIgnoreCase

/**
 * Mapper used to map json sign categories
 * to {@link SignItemCategory}
 */
class SignItemCategoryMapper() : Converter<String, SignItemCategory?> {

    override fun convert(category: String?): SignItemCategory? {
        return if (category != null) {
            // Order matters: if a string matched members of two groups, the earlier check would
            // win. The first seven groups compare enum names and the later ones compare jsonName.
            // Example: a category equal to a PaymentsType name in any letter case returns
            // PAYMENTS.
            if (PaymentsType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.PAYMENTS
            } else if (CancelPaymentsType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.CANCEL_PAYMENTS
            } else if (DirectDebtType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.DEBT
            } else if (CancelDirectDebtType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.CANCEL_DEBT
            } else if (RefundDirectDebtType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.REFUND_DEBT
            } else if (InvestmentsTasksType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.INVESTIMENT_TASKS
            } else if (CancelInvestmentsTasksType.values().any { it.name equalsIgnoreCase category }) {
                SignItemCategory.CANCEL_INVESTIMENT_TASKS
            } else if (InquiriesAndOrdersType.values().any { it.jsonName equalsIgnoreCase category && it == InquiriesAndOrdersType.GRIP_SUBSCRIPTION }) {
                SignItemCategory.INQUIRIES_AND_ORDERS
            } else if (CardSettingsTasksType.values().any { it.jsonName equalsIgnoreCase category }) {
                SignItemCategory.CARD_SETTINGS_TASKS
            } else if (VirtualCardSettingsTasksType.values().any { it.jsonName equalsIgnoreCase category }) {
                SignItemCategory.VIRTUAL_CARD_SETTINGS_TASKS
            } else {
                // Non-null strings never map to UNKNOWN; anything unrecognised lands here.
                SignItemCategory.GENERIC
            }
        } else {
            SignItemCategory.UNKNOWN
        }
    }
}
