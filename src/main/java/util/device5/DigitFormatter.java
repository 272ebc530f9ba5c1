/*
 * Zero-pads numbers to fixed widths and derives masked or partial views of account and card
 * numbers. maskNumber builds on the nine-digit padding, and padLeftWithZeros is the shared padding
 * step, which never shortens longer input.
 */
package util.device5;

import android.text.TextUtils;

public final class DigitFormatter {
    public static String padToNineDigits(long id) {
        return padLeftWithZeros(Long.toString(id), 9);
    }

    public static String padToThreeDigits(int length) {
        return padLeftWithZeros(Integer.toString(length), 3);
    }

    /**
     * Stars all but the last four characters, then inserts spaces; e.g. 123456789 becomes
     * "*****6789" and then "** ** *6 789", with inserts at 2, 5 and 8.
     */
    public static String maskNumber(long cardNumber) {
        StringBuilder sb = new StringBuilder(padToNineDigits(cardNumber));
        final int length = sb.length();
        for (int i = 0; i < length - 4; i++) {
            sb.replace(i, i + 1, "*");
        }
        for (int i = 0; i < length; i++) {
            if (i % 2 == 0 && i != 0 && length - i != 1) {
                sb.insert(i + (i / 2) - 1, " ");
            }
        }
        return sb.toString();
    }

    public static String padLeftWithZeros(String currentValue, int totalLength) {
        StringBuilder sb = new StringBuilder();
        for (int i = currentValue.length(); i < totalLength; i++) {
            sb.append('0');
        }
        sb.append(currentValue);
        return sb.toString();
    }

    /**
     * Four characters give the middle two, three give the first two; any other length or null
     * gives null.
     */
    public static String extractMiddleDigits(String accountNumber) {
        if (accountNumber != null) {
            if (accountNumber.length() == 4) {
                return accountNumber.substring(1, 3);
            } else if (accountNumber.length() == 3) {
                return accountNumber.substring(0, 2);
            }
        }
        return null;
    }

    /**
     * Values shorter than four characters come back whole; null or empty gives "".
     */
    public static String lastFourDigits(String value) {
        return (TextUtils.isEmpty(value)) ? "" : value.substring(Math.max(0, value.length() - 4));
    }
}
