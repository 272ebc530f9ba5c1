/*
 * Turns a two-letter country code into its flag emoji by shifting each letter into the regional
 * indicator range; each symbol lies above the Basic Multilingual Plane, so the result is two code
 * points built from four UTF-16 chars.
 */
package util.country.mapping

import util.converter.Converter
import java.util.Locale

class FlagEmojiTransformer : Converter<String, String> {

    override fun convert(input: String): String {
        require(input.length == 2) {
            "Country code should have 2 characters"
        }
        require(input.all { it.isLetter() }) {
            "Country code should consist only of letters"
        }
        // Code point of the regional indicator symbol for 'A'
        val upperCaseBase = 127462
        // Locale.ENGLISH keeps the uppercase mapping independent of the device locale, so
        // lowercase input such as "nl" works.
        val uppercaseCode = input.uppercase(Locale.ENGLISH)
        // Moves the letter from its offset after 'A' to the same offset in the indicator block,
        // e.g. 'N' (78) gives 78 - (65 - 127462) = 127475.
        val firstSymbol = uppercaseCode.codePointAt(0) - ('A'.code - upperCaseBase)
        val secondSymbol = uppercaseCode.codePointAt(1) - ('A'.code - upperCaseBase)
        return String(Character.toChars(firstSymbol)) +
                String(Character.toChars(secondSymbol))
    }
}
