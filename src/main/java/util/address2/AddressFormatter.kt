/*
 * Joins a three-line address into one string, returning null unless there are exactly three lines
 * and the second starts with four digits (first non-zero), an optional space and two letters.
 */
package util.address2

import util.extensions.spaceOutCharacters
import java.util.regex.Pattern

class AddressFormatter {

    fun formatAddress(formattedAddress: String): String? {
        val addressLines = formattedAddress.lines()
        if (addressLines.size != 3) {
            return null
        }

        val pattern = Pattern.compile("^[1-9][0-9]{3} ?[a-zA-Z]{2}")
        val matcher = pattern.matcher(addressLines[1])

        matcher.find()

        // group(0) throws when no postal code was found
        val zipcode = try {
            matcher.group(0)
        } catch (e: Exception) {
            return null
        }

        // For a second line "1234AB City", the match "1234AB" goes through spaceOutCharacters and
        // " City" is appended after it.
        val outputzipcode = zipcode.spaceOutCharacters() + addressLines[1].removePrefix(zipcode)
        return addressLines[0] + ". " + outputzipcode + ". " + addressLines[2] + "."
    }

    companion object

}
