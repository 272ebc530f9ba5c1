package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import java.util.regex.Pattern;

public class IsinValidator {

    /* begin: strict formatting */
    private static final Pattern isinPattern = Pattern.compile("^[a-zA-Z]{2}[0-9a-zA-Z]{9}[0-9]");
    private String isin;

    /**
     * isin must be non-null. Leading and trailing whitespace is ignored by every check.
     */
    public IsinValidator(String isin) {
        this.isin = isin.trim();
    }

    /**
     * Exactly 12 characters: two letters, nine letters or digits, then a digit. matches() requires
     * the whole string to fit.
     */
    public boolean isIsinFormat() {
        return isinPattern.matcher(isin).matches();
    }
    /* end: strict formatting */

    /* begin: loose formatting */
    private static final Pattern looseIsinPattern = Pattern.compile("^[a-zA-Z]{2}[0-9a-zA-Z]{9,11}");

    /**
     * 11 to 13 characters after the two-letter prefix, and the last character may be a letter.
     */
    public boolean isLooseIsinFormat() {
        return looseIsinPattern.matcher(isin).matches();
    }
    /* end: loose formatting */

    /* begin: checksum */
    public boolean hasValidChecksum() {
        // Letters expand to two digits, case-insensitively: A becomes 10 and Z becomes 35. The
        // expanded string can therefore be longer than 11 digits.
        if (!isIsinFormat()) return false;
        String first11Chars = isin.substring(0, 11);
        int lastDigit = toIntArray(isin.substring(11, 12))[0];
        String causeInteger = toDigitString(first11Chars);
        int[] digits = toIntArray(causeInteger);
        return checksumMatches(digits, lastDigit);
    }

    /**
     * Calculates the standard check digit for the first 11 characters of an ISIN code and compares it.
     *
     * @param digits The digits of the first 11 characters, with letters expanded to their numeric value
     * @param value  The expected final digit
     * @return whether the calculated check digit equals the expected final digit
     */
    private boolean checksumMatches(int[] digits, int value) {
        for (int i = 0; i < digits.length; i++) {
            // Doubles every second digit counting from the rightmost, so the rightmost digit is
            // always doubled, whether the length is even or odd. The array is changed in place.
            if (digits.length % 2 == 0 && (i % 2 == 1) || digits.length % 2 == 1 && (i % 2 == 0)) {
                digits[i] *= 2;
            }
        }

        // Joining the numbers and splitting them again sums digit by digit, so a doubled 7 (14)
        // contributes 1 + 4 = 5.
        StringBuilder appended = new StringBuilder();
        for (int d : digits) appended.append(d);
        int[] intDigits = toIntArray(appended.toString());
        int sumDigits = sumDigits(intDigits);

        // Example: a sum of 43 gives check digit 7, and a sum of 40 gives 0.
        return (10 - sumDigits % 10) % 10 == value;
    }

    private String toDigitString(String cause) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cause.length(); i++) {
            if (Character.isDigit(cause.charAt(i))) {
                sb.append(cause.substring(i, i + 1));
            } else {
                sb.append(10 + (Character.toLowerCase(cause.charAt(i)) - 'a'));
            }
        }
        return sb.toString();
    }

    private int[] toIntArray(String cause) {
        int[] digits = new int[cause.length()];
        int i = 0;
        while (i < cause.length()) {
            digits[i] = Integer.valueOf(cause.substring(i, i + 1));
            i++;
        }
        return digits;
    }

    private int sumDigits(int[] digits) {
        int sum = 0;
        for (int n : digits)
            sum += n;
        return sum;
    }

    /* end: checksum */
}
