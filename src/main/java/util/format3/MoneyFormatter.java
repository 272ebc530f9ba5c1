/*
 * Static helpers that turn numbers into display text for investment positions: plain numbers, unit
 * counts through Android plural resources, amounts prefixed with a registered currency symbol,
 * percentages and a colored signed percentage. In most methods Position.Unit.OTHER selects the
 * percent or raw-unit text and any other unit the currency or plural text. Overloads taking a
 * DecimalFormat use the caller's format in place of the grouped one. The only shared state touched
 * is the currency registry.
 */
package util.format3;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.SignedValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import util.extensions.NumberFormatter;

public class MoneyFormatter {
    /**
     * Because the absolute value is tested, sign never matters: -3.0 leaves 0.0 and takes the
     * default path, 2.5 leaves 0.5 and goes grouped. NaN or infinite input leaves NaN, which does
     * not compare equal to 0.0, so it goes grouped.
     */
    public static String formatNumber(double value) {
        // whole numbers use the default format, fractional ones the grouped one
        double fraction = Math.abs(value) % 1.0;
        if (Double.compare(fraction, 0.0) == 0) {
            return NumberFormatter.formatDefault(value);
        } else {
            return NumberFormatter.formatGrouped(value);
        }
    }

    /**
     * The plural form is picked by the rounded count, so 1.4 uses the quantity-1 form and 1.6 the
     * quantity-2 form; OTHER keeps the caller's unit text.
     */
    public static String formatWithUnit(Resources res, double value, String unitString) {
        Position.Unit unit = Position.Unit.fromJsonValue(unitString);
        if (unit.equals(Position.Unit.OTHER))
            return formatNumber(value) + " " + unitString;
        return formatNumber(value) + " " + getUnitQuantityText(res, value, unit);
    }

    private static String getUnitQuantityText(Resources res, double value, Position.Unit unit) {
        return res.getQuantityString(unit.getTextResourceId(), (int) Math.round(value));
    }

    /**
     * With isCurrency false the currency string follows the number unchanged; with it true the
     * unit's plural text follows, rounded as in formatWithUnit.
     */
    public static String formatWithOptionalUnit(Resources res, double value, String currency, String unitString, boolean isCurrency) {
        if (!isCurrency)
            return formatNumber(value) + " " + currency;
        Position.Unit unit = Position.Unit.fromJsonValue(unitString);
        return formatNumber(value) + " " + res.getQuantityString(unit.getTextResourceId(), (int) Math.round(value));
    }

    /**
     * Null and empty both give the dash resource; blank text such as a space is returned as is.
     */
    public static String formatOrDash(Resources res, String value) {
        if (TextUtils.isEmpty(value))
            return res.getString(R.string.core_dash);
        return value;
    }

    public static String formatWithCurrencyOrPercent(double value, String currencyCode, Position.Unit
            unit) {
        return unit.equals(Position.Unit.OTHER) ? NumberFormatter.formatGrouped(value) + "%" : formatCurrencyAmount(value, currencyCode);
    }

    /**
     * Result is the registry symbol, one space, then the grouped number.
     */
    public static String formatCurrencyAmount(double value, String currencyCode) {
        // unknown currency codes are registered before their symbol is looked up
        if (CurrencyRegistry.getCurrency(currencyCode) == null)
            CurrencyRegistry.registerCode(currencyCode);

        String currencySymbol = CurrencyRegistry.getCurrency(currencyCode).getSymbol();
        return currencySymbol + " " + NumberFormatter.formatGrouped(value);
    }

    public static String formatCurrencyAmount(double value, String currencyCode, DecimalFormat df) {
        if (CurrencyRegistry.getCurrency(currencyCode) == null)
            CurrencyRegistry.registerCode(currencyCode);

        String currencySymbol = CurrencyRegistry.getCurrency(currencyCode).getSymbol();
        return currencySymbol + " " + NumberFormatter.formatWith(value, df);
    }

    /**
     * Only NumberFormatException is caught, so unparsable text gives a literal "-" instead of
     * formatOrDash's dash resource; "12.5" passes on as 12.5.
     */
    public static String parseAndFormat(String str, String cur, Position.Unit unit) {
        try {
            double value = Double.parseDouble(str);
            return formatWithCurrencyOrPercent(value, cur, unit);
        } catch (NumberFormatException e) {
            return "-";
        }
    }

    public static String formatWithCurrencyOrPercent(double value, String currencyCode, Position.Unit unit, DecimalFormat formatter) {
        return unit.equals(Position.Unit.OTHER) ? NumberFormatter.formatWith(value, formatter) + "%" : formatCurrencyAmount(value, currencyCode, formatter);
    }

    /**
     * A new instance per call, since SimpleDateFormat holds mutable state; the US locale keeps
     * digits independent of the device locale.
     */
    public static SimpleDateFormat createDateFormat() {
        String DATE_FORMAT = "yyyy-MM-dd";
        return new SimpleDateFormat(DATE_FORMAT, java.util.Locale.US);
    }

    /**
     * Both cases fill the same format resource, with "%" or the currency.
     */
    public static String formatPriceLimitLabel(Resources res, Position.Unit unit, String currency) {
        if (unit == Position.Unit.OTHER)
            return res.getString(R.string.investments_label_orderFormPriceLimit_format, "%");

        return res.getString(R.string.investments_label_orderFormPriceLimit_format, currency);
    }

    /**
     * Text is sign, two-decimal number and "%"; the span covers it all and, inclusive at both
     * ends, also colors text later inserted at either edge.
     */
    public static SpannableStringBuilder buildColoredPercentChange(SignedValue value, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        String number = NumberFormatter.formatTwoDecimals(value.getValue());
        spannable.append(value.getSign())
                .append(number)
                .append("%");
        spannable.setSpan(colorSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
