package util.amount;

import android.text.InputFilter;
import android.text.Spanned;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts an optional euro sign followed by a number with no leading zero, up to 8 characters.
 */
public class PositiveAmountInputFilter implements InputFilter {

    private final static String currencySymbol = Currency.EURO.getSymbol();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String slice = source.toString();
        // The insertion is placed into the existing text at its position before matching. So "0"
        // typed in front of the digits is rejected.
        String value = dest.subSequence(0, dstart) + slice.substring(start, end) + dest.subSequence(dend, dest.length());

        Pattern pattern = Pattern.compile("^" + currencySymbol + "?[1-9][0-9]*$");
        Matcher matcher = pattern.matcher(value);
        if (!value.isEmpty() && !matcher.matches()) {
            return "";
        }

        int maxDigits = 8;
        if (slice.startsWith(currencySymbol)) {
            // Inserted text that starts with the currency symbol gets extra room for the symbol.
            maxDigits += currencySymbol.length();
        }
        // With dest "1234567" and nothing replaced, maxChars is 1, so only the first inserted char
        // is kept.
        int maxChars = maxDigits - (dest.length() - (dend - dstart));
        if (maxChars <= 0) {
            return "";
        } else if (maxChars >= (end - start)) {
            return null; // keep original
        } else {
            int lastChar = maxChars + start;
            // remove last remaining part if it is just the first half of a surrogate pair character.
            if (Character.isHighSurrogate(source.charAt(lastChar - 1)) && (--lastChar) == start) {
                return "";
            }
            return source.subSequence(start, lastChar);
        }
    }
}
