/*
 * Removes all whitespace, turning " 1234 AB " into "1234AB".
 */
package util.addresschange2

internal class WhitespaceStripper {
    companion object {
        fun stripWhitespace(text: String): String {
            return "[\\s]+"
                .toRegex()
                .replace(text, "")
        }
    }
}
