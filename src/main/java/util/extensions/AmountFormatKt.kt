/*
 * Formats Amount values as Dutch-style text: whole units with thousands grouping, a comma, and a
 * two-digit fraction, all prefixed by the currency symbol. The spannable variants build the number
 * from left to right and then insert the sign and symbol at index 0, so any span set earlier moves
 * along with its text. The plain-string variants drop the cents when they are zero, and
 * toSignedFloat turns an Amount into a number.
 */
@file:JvmName("AmountFormatKt")

package util.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.eldevex.icelibs.ui.view.FontScaleSpan
import java.text.NumberFormat
import java.util.Locale

/**
 * One NumberFormat shared by every function here; with the nl_NL locale, 1234 becomes "1.234".
 */
private val numberFormat = NumberFormat.getInstance(Locale("nl", "NL"))

fun Amount.toSuperscriptSpannable(
    positiveColor: Int,
    enableSign: Boolean = true,
): SpannableStringBuilder =
    SpannableStringBuilder().apply {
        append(numberFormat.format(wholeUnits)).append(",")

        // Pads the fraction to two digits, so 5 becomes "05" and 42 stays "42".
        val cents = if (fractionPart < 10) "0" + fractionPart else fractionPart.toString()
        append(cents)

        // The span covers only the cents. It is set before the inserts below, so its offsets are
        // still measured from the end of the text.
        setSpan(FontScaleSpan(0.6f, 12f), length - cents.length, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        if (enableSign) {
            // Uses the Unicode minus sign (U+2212) for negative amounts and "+" for all others.
            insert(0, if (isNegative) "\u2212" else "+")
        }

        insert(0, "${currency.symbol} ")

        // Only non-negative amounts get positiveColor, and it covers the whole text, symbol
        // included; negative amounts keep the default colour.
        if (!isNegative) {
            setSpan(ForegroundColorSpan(positiveColor), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

fun Amount.toSpannableBuilder(): SpannableStringBuilder =
    SpannableStringBuilder().apply {
        append(numberFormat.format(wholeUnits)).append(",")
        append(if (fractionPart < 10) "0" + fractionPart else fractionPart.toString())

        // Unlike toSuperscriptSpannable, this adds no "+" for positive amounts and sets no spans.
        if (isNegative) insert(0, "\u2212")

        insert(0, "${currency.symbol} ")
    }

/**
 * True for a null Amount or one whose cents field is 0.
 */
fun Amount?.isZeroOrNull() = this == null || cents == 0L
/**
 * @return a String showing the integer part of the Amount followed by the Delimiter and the cents,
 * or only the integer part when there are no cents.
 */
fun Amount.toStringHideCentsIfNone(delimiter: Amount.Delimiter): String {
    val fractionPart = fractionPart
    // With wholeUnits 12 and fractionPart 5 this gives "12", then the delimiter's text, then "05";
    // with fractionPart 0 it gives just "12". No sign is added.
    return if (fractionPart == 0) {
        "$wholeUnits"
    } else "$wholeUnits$delimiter" + if (fractionPart > 9) fractionPart else "0$fractionPart"
}

/**
 * @return a String with the currency's symbol followed by empty space followed by the amount value.
 */
fun Amount.toStringWithSymbolHideCentsIfNone(delimiter: Amount.Delimiter?) =
    when (delimiter) {
        // A null delimiter falls to the else branch and is formatted like PERIOD.
        Amount.Delimiter.COMMA -> "${currency.symbol} ${toStringHideCentsIfNone(Amount.Delimiter.COMMA)}"
        Amount.Delimiter.PERIOD -> "${currency.symbol} ${toStringHideCentsIfNone(Amount.Delimiter.PERIOD)}"
        else -> "${currency.symbol} ${toStringHideCentsIfNone(Amount.Delimiter.PERIOD)}"
    }

fun Amount.toSignedFloat(): Float {
    // Parses the Amount's toString() as a Float, then negates the result when isNegative is set.
    val amount = toString().toFloat()
    return if (this.isNegative) -amount else amount
}
