/*
 * Builds an account description from a localized string resource template.
 */
package com.calrinor.nl.mobile.payments.shared.session.util

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R

class AccountDescriptionFormatter {
    fun formatAccountDescription(
        resources: Resources, accName: String, accType: String, accIBAN: String, accAmount: String
    ): String {
        // Arguments go in the order type, name, amount, IBAN, not the parameter order, and the
        // template's placeholders must follow it.
        return resources.getString(
            R.string.account_description, accType, accName, accAmount, accIBAN
        )
    }
}
