package util.iban;

import androidx.annotation.Nullable;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

/**
 * IBAN checks (ISO 13616): country code, length and the mod-97 check digits. Dutch IBANs are 18 characters.
 */
public class IbanValidator {

    private static final String COUNTRY_CODE = "NL";
    private static final int DUTCH_IBAN_LENGTH = 18;
    private static final int MIN_LENGTH = 15;
    private static final int MAX_LENGTH = 34;
    private static final BigInteger NINETY_SEVEN = BigInteger.valueOf(97);

    public static String getCountryCode() {
        return COUNTRY_CODE;
    }

    public static int getBbanLength() {
        return DUTCH_IBAN_LENGTH;
    }

    public static int getMaxLength() {
        return MAX_LENGTH;
    }

    /**
     * True when the first two characters of the IBAN are one of the given country codes.
     */
    public static boolean hasCountryCodeIn(@Nullable final String iban, @Nullable final List<String> countryCodes) {
        if (iban == null || iban.length() < 2 || countryCodes == null) {
            return false;
        }
        return countryCodes.contains(iban.substring(0, 2).toUpperCase(Locale.ROOT));
    }

    public static boolean isValid(@Nullable final String iban) {
        if (iban == null) {
            return false;
        }
        final String value = iban.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (value.length() < MIN_LENGTH || value.length() > MAX_LENGTH || !value.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]+")) {
            return false;
        }
        if (value.startsWith(COUNTRY_CODE) && value.length() != DUTCH_IBAN_LENGTH) {
            return false;
        }
        // The first four characters move to the end and every letter becomes two digits (A = 10 ... Z = 35).
        final String rearranged = value.substring(4) + value.substring(0, 4);
        final StringBuilder digits = new StringBuilder();
        for (int i = 0; i < rearranged.length(); i++) {
            digits.append(Character.getNumericValue(rearranged.charAt(i)));
        }
        return new BigInteger(digits.toString()).mod(NINETY_SEVEN).intValue() == 1;
    }
}
