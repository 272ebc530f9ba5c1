/*
 * Trims text and collapses every run of whitespace to one space, so that "  a \n\t b " becomes "a
 * b".
 */
package util.text3

class WhitespaceNormalizer {
    companion object {
        fun normalize(text: String): String =
            Regex("[\\s\\n]+").replace(text.trim(), " ")
    }

}
