/*
 * Turns a 9- or 10-digit account number into two check digits, the fixed letters "ABNA" and the
 * number zero-padded to ten digits. The letters are mapped to digits and joined to the padded
 * number, reduced piecewise by computeMod97Check, and the remainder is subtracted from 98. Invalid
 * input yields null, not an exception.
 */
package util.device5;

import java.util.Locale;

public class CheckedCodes {

    public static String buildCheckedCode(String accountNumber) {
        if (accountNumber!=null) {
            accountNumber = accountNumber.trim();
        }

        // After trimming, null or a length outside 9 to 10 is rejected; the regex then requires
        // every character to be a digit.
        if (accountNumber==null || accountNumber.length() < 9 ||  accountNumber.length()>10) {
            return null;
        }

        if (!accountNumber.matches("[0-9]*")) {
            return null;
        }

        accountNumber = padLeft(accountNumber, 10);
        // getNumericValue maps A to 10, B to 11 and N to 23, so "ABNA" becomes "10112310"; the
        // empty-string call adds nothing.
        String protoCheckCode = toDigitString( "ABNA" ) + accountNumber + toDigitString( "" ) + "";
        // Padding keeps a single-digit result two wide, e.g. a remainder of 95 gives "03".
        String checkCode = padLeft(String.valueOf(98 - computeMod97Check(protoCheckCode)), 2);

        return checkCode + "ABNA" + accountNumber;

    }

    private static int computeMod97Check(String protoCheckCode)  {
        int result = 0;
        // Takes at most seven digits at a time behind the previous remainder (at most two digits),
        // so parseInt stays within int range; e.g. "1011231" leaves 6, and the next part starts
        // with "6".
        while (protoCheckCode.length() > 0) {
            int length = protoCheckCode.length() > 7 ? 7
                    : protoCheckCode.length();
            String part = result + protoCheckCode.substring(0, length);
            result = Integer.parseInt(part) % 97;
            protoCheckCode = protoCheckCode.substring(length);
        }
        return result;
    }

    private static String toDigitString(String value) {
        StringBuilder sb = new StringBuilder();
        String tmp = value.toUpperCase(Locale.US);
        for (int i = 0; i < tmp.length(); i++) {
            sb.append(Character.getNumericValue(tmp.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * Input already nrDigits or longer is returned unchanged.
     */
    private static String padLeft(String accountNumber, int nrDigits) {
        if (accountNumber.length() >= nrDigits) {
            return accountNumber;
        }
        StringBuilder paddedNumber = new StringBuilder(accountNumber);
        paddedNumber.ensureCapacity(nrDigits);
        for (int x = 0; x < nrDigits - accountNumber.length(); x++) {
            paddedNumber.insert(0, "0");
        }
        return paddedNumber.toString();
    }

}
