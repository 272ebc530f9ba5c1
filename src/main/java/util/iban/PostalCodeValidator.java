/*
 * Accepts a postal code made of four digits with a value above zero followed by two ASCII letters,
 * ignoring whitespace anywhere in the input.
 */
package util.iban;

import androidx.annotation.Nullable;

public class PostalCodeValidator {

    public boolean isValidPostalCode(final String postalCode) {
        if (postalCode == null) {
            return false;
        }
        if (!isNotBlank(postalCode)) {
            return false;
        }
        // Strips every whitespace character, so "1234 AB" becomes "1234AB" and passes; a string of
        // only spaces becomes empty and fails the length test.
        final String postalCodeWithoutSpaces = postalCode.replaceAll("\\s", "");
        if (postalCodeWithoutSpaces.length() != 6) {
            return false;
        }
        final String firstChars = postalCodeWithoutSpaces.substring(0, 4);
        try {
            final int firstFourNumbers = Integer.parseInt(firstChars);
            // The digit regex rejects forms parseInt accepts, such as "+123", and the value test
            // rejects "0000"; "0123" passes with value 123.
            if (firstFourNumbers <= 0 || !firstChars.matches("[0-9]+")) {
                return false;
            }
        } catch (final NumberFormatException ex) {
            return false;
        }
        final String lastTwoChars = postalCodeWithoutSpaces.substring(4);
        return isLettersOnly(lastTwoChars);
    }

    private boolean isLettersOnly(@Nullable final String input) {
        if (input == null) {
            return false;
        }
        return input.matches("[a-zA-Z]+");
    }

    public static boolean isNotBlank(@Nullable final String str) {
        // Only the empty string counts as blank here; whitespace-only input is left to the later
        // checks.
        return str != null && !"".equalsIgnoreCase(str);

    }

}
