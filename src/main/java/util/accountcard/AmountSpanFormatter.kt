/*
 * Turns Amount values into display text for the screens. Most entry points call AmountFormatter
 * and only replace a null result with an empty string. Others add spans: bold over the whole text,
 * the positive colour only for positive amounts, or a fixed gray. Two helpers format numbers here
 * with the Dutch locale: whole units with a currency symbol for limits, and a BigDecimal rounded
 * to two decimals.
 */
package util.accountcard

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Amount texts for the screens: "€ 1.234,56" with the Dutch grouping of [AmountFormatter], plain or with spans
 * (bold, coloured by sign, gray for pending items).
 */
object AmountSpanFormatter {

    /**
     * Dutch symbols: '.' groups thousands and ',' separates decimals. Used by formatTwoDecimals
     * and amountWithSymbolNoCents.
     */
    private val dutch = Locale("nl", "NL")

    /**
     * toString drops any spans in the formatter's result; a null amount gives an empty String.
     */
    @JvmStatic
    fun format(amount: Amount?): String = AmountFormatter.format(amount)?.toString() ?: ""

    /**
     * Returns the formatter's text with its spans kept; the context is not read.
     */
    @JvmStatic
    fun format(context: Context, amount: Amount?): CharSequence = AmountFormatter.format(amount) ?: ""

    @JvmStatic
    fun formatAmount(amount: Amount?): CharSequence = AmountFormatter.format(amount) ?: ""

    @JvmStatic
    fun formatStyled(context: Context, amount: Amount?): CharSequence = AmountFormatter.format(amount) ?: ""

    @JvmStatic
    fun formatAbsolute(amount: Amount?): CharSequence =
        AmountFormatter.format(amount?.let { Amount(it).apply { abs() } }) ?: ""

    /**
     * Limits go through the same whole-units helper as amountTextNoCents.
     */
    @JvmStatic
    fun formatLimit(amount: Amount?): CharSequence = amountWithSymbolNoCents(amount)

    /** The amount with its currency symbol, all in bold. */
    @JvmStatic
    fun boldAmountWithSymbol(amount: Amount?): SpannableStringBuilder {
        // The bold span covers the full text as it is now; text appended to the builder later
        // stays regular.
        val builder = SpannableStringBuilder(AmountFormatter.format(amount) ?: "")
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** The amount without currency symbol, e.g. "1.234,56". */
    @JvmStatic
    fun amountText(amount: Amount?): String = AmountFormatter.format(amount, false)?.toString() ?: ""

    /** Whole units only, e.g. "€ 2.500" for limits. */
    @JvmStatic
    fun amountTextNoCents(amount: Amount?): String = amountWithSymbolNoCents(amount)

    @JvmStatic
    fun amountWithSymbol(amount: Amount?): CharSequence = AmountFormatter.format(amount) ?: ""

    /** The amount with its currency symbol as plain text, without spans. */
    @JvmStatic
    fun amountWithSymbolOnly(amount: Amount?): String = format(amount)

    @JvmStatic
    fun amountWithSymbolPrefix(amount: Amount?): CharSequence = AmountFormatter.format(amount, true, true) ?: ""

    /**
     * Rounds half up to two places before formatting, so DecimalFormat's own half-even rounding
     * never applies. 1234.565 becomes 1234.57 and then '1.234,57'; 0.5 gives '0,50'.
     */
    @JvmStatic
    fun formatTwoDecimals(value: BigDecimal): String =
        DecimalFormat("#,##0.00", DecimalFormatSymbols(dutch)).format(value.setScale(2, RoundingMode.HALF_UP))

    /** Incoming amounts get a plus sign and the positive colour; outgoing ones keep the minus sign. */
    @JvmStatic
    fun signedColoredAmount(context: Context, amount: Amount?): CharSequence =
        colored(context, AmountFormatter.format(amount, false, true), amount)

    /**
     * Builds the same text and colour as signedColoredAmount.
     */
    @JvmStatic
    fun coloredAmount(context: Context, amount: Amount?): CharSequence =
        colored(context, AmountFormatter.format(amount, false, true), amount)

    /**
     * Passes true as the second formatter argument where coloredAmount passes false; the colouring
     * is the same.
     */
    @JvmStatic
    fun coloredAmountWithSymbol(context: Context, amount: Amount?): CharSequence =
        colored(context, AmountFormatter.format(amount, true, true), amount)

    /** Pending amounts are shown in gray whatever their sign. */
    @JvmStatic
    fun grayColoredAmount(context: Context, amount: Amount?): CharSequence =
        withColor(AmountFormatter.format(amount, false, true), ContextCompat.getColor(context, R.color.core_text_gray_medium))

    /**
     * Only a positive amount gets colour. Zero, negative and null amounts return the plain
     * formatted text, or an empty string when the formatter returns null.
     */
    private fun colored(context: Context, text: CharSequence?, amount: Amount?): CharSequence =
        if (amount != null && amount.isPositive) {
            withColor(text, ContextCompat.getColor(context, R.color.positive_400))
        } else {
            text ?: ""
        }

    /**
     * The colour spans from the start of the text to its current end; text appended later is not
     * coloured.
     */
    private fun withColor(text: CharSequence?, color: Int): CharSequence {
        val builder = SpannableStringBuilder(text ?: "")
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Output is the currency symbol, a space, an optional sign, then whole units with Dutch
     * grouping. For example, symbol € and 2500 whole units give '€ 2.500'. A negative amount puts
     * U+2212 and a space between the symbol and the number.
     */
    private fun amountWithSymbolNoCents(amount: Amount?): String {
        if (amount == null) {
            return ""
        }
        val sign = if (amount.isNegative) "\u2212 " else ""
        return "${amount.currency.symbol} $sign${NumberFormat.getInstance(dutch).format(amount.wholeUnits)}"
    }
}
