/*
 * Formats a saving target for display: its label with non-breaking spaces, and its amount text cut
 * short. Both are recomputed on every call from the wrapped MutationAmountInfo.
 */
package util.savingsgoal.presentation

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import util.accountcard.AmountSpanFormatter

class SavingsTargetFormatter(private val savingsTarget : MutationAmountInfo) {
    fun getDisplayName(): String {
        // Spaces become non-breaking spaces
        return savingsTarget.label.replace(' ', '\u00a0', false)
    }

    fun getFormattedAmount(): String {
        // Keeps only the part before the decimal comma
        return AmountSpanFormatter.amountWithSymbolPrefix(savingsTarget.amount).toString()
            .substringBefore(Amount.Delimiter.COMMA.toString())
    }
}
