package util.amount;

import android.text.InputFilter;
import android.text.Spanned;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts an optional euro sign, an optional minus and digits, with at most 8 digits plus the
 * minus.
 */
public class SignedAmountInputFilter implements InputFilter {

    private final static String currencySymbol = Currency.EURO.getSymbol();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String slice = source.toString();
        String value = dest.toString();

        // The resulting field value is matched, not only the inserted text.
        Pattern pattern = Pattern.compile("^" + currencySymbol + "?-?[\\d]*$");
        Matcher matcher = pattern.matcher(value.substring(0, dstart) + source.subSequence(start, end) + value.substring(dend));
        if (!matcher.matches()) {
            return "";
        }

        // leading '-' is also counted as digit.
        int maxDigits = 8;
        if (slice.startsWith(currencySymbol)) {
            // Inserted text that starts with the currency symbol gets extra room for the symbol.
            maxDigits += currencySymbol.length();
        } else if (slice.startsWith("-") || value.startsWith("-")) {
            maxDigits++;
        }
        // This is the room left once the replaced range is removed. With dest "-1234567" (8 chars)
        // and nothing replaced, the limit is 9 and keepChars is 1.
        int keepChars = maxDigits - (dest.length() - (dend - dstart));
        if (keepChars <= 0) {
            return "";
        } else if (keepChars >= (end - start)) {
            return null; // keep original
        } else {
            int lastChar = keepChars + start;
            // remove last remaining part if it is just the first half of a surrogate pair character.
            if (Character.isHighSurrogate(source.charAt(lastChar - 1)) && (--lastChar) == start) {
                return "";
            }
            return source.subSequence(start, lastChar);
        }
    }
}
