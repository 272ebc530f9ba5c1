/*
 * Builds styled amount text from an optional currency symbol, a sign, the whole units grouped by
 * Dutch locale rules, a comma, and two fraction digits drawn in their own span.
 */
package util.amountformat

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyDescriptor
import com.eldevex.icelibs.ui.view.FontScaleSpan
import java.text.NumberFormat
import java.util.Locale

internal object AmountFormatter {

    /**
     * Returns null for a null amount. For example, wholeUnits 1234 and fractionPart 5 with
     * showCurrency false give "1.234,05", with "05" spanned.
     */
    fun format(amount: Amount?, showCurrency: Boolean = true, showPlusSign: Boolean = false): CharSequence? {
        val numberFormat = NumberFormat.getInstance(Locale("nl", "NL"))

        if (amount == null) {
            return null
        }

        val result = SpannableStringBuilder()
        if (showCurrency) {
            val currency: CurrencyDescriptor = amount.currency
            result.append(currency.symbol).append(" ")
        }
        // A negative amount gets the U+2212 minus sign and a space. showPlusSign has an effect
        // only when the amount is not negative.
        if (amount.isNegative) {
            result.append("\u2212 ")
        } else if (showPlusSign) {
            result.append("+ ")
        }
        result.append(numberFormat.format(amount.wholeUnits))
        result.append(",")
        // A single-digit fraction is padded to two digits, so 7 becomes "07". Values of 10 or more
        // are used as they are.
        val fractionPartStr = if (amount.fractionPart < 10) {
            "0" +
                    amount.fractionPart
        } else {
            amount.fractionPart.toString()
        }
        result.append(fractionPartStr)
        // Style the fraction digits with their own span
        result.setSpan(
            FontScaleSpan(
                0.6f,
                14f
            ),
            result.length - fractionPartStr.length,
            result.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return result
    }
}
