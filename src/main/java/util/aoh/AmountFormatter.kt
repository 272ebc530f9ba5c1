/*
 * Delegates to AmountSpanFormatter and passes the nullable amount through unchanged:
 * boldAmountWithSymbol gives a SpannableStringBuilder, and amountTextNoCents gives a String.
 */
package util.aoh

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.accountcard.AmountSpanFormatter

class AmountFormatter
{
    fun formatAmount(
        amount: Amount?
    ): SpannableStringBuilder
    {
        return AmountSpanFormatter.boldAmountWithSymbol(amount)
    }

    fun formatAmountAsText(
        amount: Amount?
    ): String
    {
        return AmountSpanFormatter.amountTextNoCents(amount)
    }
}
