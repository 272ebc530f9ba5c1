/*
 * Builds LogoKey values in the ACCOUNTS namespace, either from an IBAN or from a numeric account
 * number. Numbers below 10000000 get a 'P' prefix, and larger ones are left-padded with zeros to
 * ten digits.
 */
package util.masking;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;

public final class AccountKeys {

    public static LogoKey ofIban(final String iban) {
        // A null IBAN yields null rather than a key.
        if (iban != null) {
            return new LogoKey("ACCOUNTS", iban);
        }
        return null;
    }

    @Deprecated
    public static LogoKey ofAccountNumber(final long number) {
        // For example, 1234567 becomes "P1234567" and 12345678 becomes "0012345678".
        if (number < 10000000L) { //Prefix 'P'
            return ofShortNumber(number);
        } else { //Zero padding for 10 digits
            return ofLongNumber(number);
        }
    }

    private static LogoKey ofShortNumber(long number) {
        return new LogoKey("ACCOUNTS", prefixedNumber(number));
    }

    private static String prefixedNumber(long number) {
        // The right operand is a String, so the char is concatenated as text rather than added as
        // a number.
        return 'P' + String.valueOf(number);
    }

    @Deprecated
    private static LogoKey ofLongNumber(long number) {
        return new LogoKey("ACCOUNTS", zeroPadNumber(number));
    }

    private static String zeroPadNumber(long number) {
        final String numberString = String.valueOf(number);
        final StringBuffer buffer = new StringBuffer();
        // Zeros are added until the length reaches ten; numbers with ten or more digits get no
        // padding at all.
        for (int i = numberString.length(); i < 10; i++) {
            buffer.append('0');
        }
        return buffer.append(numberString).toString();
    }
}
