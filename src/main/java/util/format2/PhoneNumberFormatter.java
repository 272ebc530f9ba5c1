/*
 * Rewrites four mobile-number shapes as "06 " followed by the digits after the prefix, and returns
 * any other input unchanged.
 */
package util.format2;

public class PhoneNumberFormatter {
    public String formatMobileNumber(String phoneNumber) {
        // phoneNumber must be non-null; "+31612345678" drops its first four characters and gives
        // "06 12345678".
        if (phoneNumber.length() == 10 && phoneNumber.startsWith("06")) {
            return "06 " + phoneNumber.substring(2);
        } else if (phoneNumber.length() == 9 && phoneNumber.startsWith("6")) {
            return "06 " + phoneNumber.substring(1);
        } else if (phoneNumber.length() == 11 && phoneNumber.startsWith("31")) {
            return "06 " + phoneNumber.substring(3);
        } else if (phoneNumber.length() == 12 && phoneNumber.startsWith("+31")) {
            return "06 " + phoneNumber.substring(4);
        }
        return phoneNumber;
    }
}
