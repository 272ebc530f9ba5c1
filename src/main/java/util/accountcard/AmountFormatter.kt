/*
 * Builds a display string for an Amount: an optional currency symbol, then a sign, then whole
 * units grouped in Dutch style, a comma and two fraction digits drawn smaller. For example, with
 * showPlusSign, no currency, 1234 whole units and fraction 5, the result is "+ 1.234,05".
 */
package util.accountcard

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.eldevex.icelibs.ui.view.FontScaleSpan
import java.text.NumberFormat
import java.util.Locale

object AmountFormatter {

    private val numberFormat = NumberFormat.getInstance(Locale("nl", "NL"))

    @JvmStatic
    @JvmOverloads
    fun format(amount: Amount?, showCurrency: Boolean = true, showPlusSign: Boolean = false): CharSequence? {
        if (amount == null) {
            return null
        }

        val builder = SpannableStringBuilder()
        if (showCurrency) {
            builder.append("${amount.currency.symbol} ")
        }

        when {
            // A negative amount always gets the U+2212 minus sign and never a plus sign, whatever
            // showPlusSign says.
            amount.isNegative -> {
                builder.append("\u2212 ")
            }
            showPlusSign -> {
                builder.append("+ ")
            }
        }

        builder.append("${numberFormat.format(amount.wholeUnits)},")
        // Single-digit fractions are padded so there are always at least two digits: 5 becomes
        // "05".
        val fractionPartString = if (amount.fractionPart < 10) {
            "0${amount.fractionPart}"
        } else {
            "${amount.fractionPart}"
        }
        builder.append(fractionPartString)
        // The fraction digits are drawn in a smaller font
        builder.setSpan(FontScaleSpan(0.6f, 14f), builder.length - fractionPartString.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }
}
