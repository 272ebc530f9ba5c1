package util.acceptgiro;

import util.iban.IbanValidator;

/**
 * Checks a payment reference as typed in the reference field: empty is allowed, an RF reference
 * takes the same modulo-97 check as an IBAN, and any other reference must be a 16-digit payment
 * reference whose first digit is its modulo-11 check digit.
 */
public final class AcceptgiroValidator {

    private static final int LENGTH = 16;

    private AcceptgiroValidator() {
    }

    public static boolean isValid(String reference) {
        if (reference == null) {
            return false;
        }
        final String value = reference.replaceAll("\\s", "");
        if (value.isEmpty()) {
            return true;
        }
        if (value.startsWith("RF")) {
            return IbanValidator.isValid(value);
        }
        if (value.length() != LENGTH || !value.matches("[0-9]+")) {
            return false;
        }
        // From the right, the digits after the check digit weigh 2, 4, 8, ... (powers of 2 modulo 11).
        int sum = 0;
        int weight = 2;
        for (int i = LENGTH - 1; i > 0; i--) {
            sum += (value.charAt(i) - '0') * weight;
            weight = weight * 2 % 11;
        }
        // 11 - (sum mod 11), where 11 gives check digit 0 and 10 gives 1.
        final int check = 11 - sum % 11;
        return value.charAt(0) - '0' == (check == 11 ? 0 : check == 10 ? 1 : check);
    }
}
