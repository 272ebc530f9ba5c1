/*
 * Turns a Transaction into display strings and a status icon for an external account.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import android.text.TextUtils
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import com.calrinor.nl.mobile.payments.R
import util.accountcard.AmountFormatter

class ExternalAccountFormatter {

    /**
     * Groups the description into blocks of four. Returns null when the transaction is null or its
     * description is empty.
     */
    fun formatIban(item: Transaction?) = item
        ?.let { if (!TextUtils.isEmpty(it.description)) CardNumberFormatter.groupInFours(it.description) else null }

    fun formatDescription(item: Transaction?): CharSequence? = item
        ?.run { AmountFormatter.format(amount) }

    /**
     * Makes the same choice as the presenter's statusIcon: the renew icon when the account is
     * cancelled, otherwise the balance error icon.
     */
    fun getStatusIcon(externalAccount: Transaction) = if (externalAccount.isCancelled)
        R.drawable.core_icon_externalaccountconsentrenew
    else
        R.drawable.core_icon_externalaccountbalanceerror
}
