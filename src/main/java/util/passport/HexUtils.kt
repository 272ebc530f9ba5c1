package util.passport

object HexUtils {
    /**
     * Lowercase and unpadded; negatives keep a sign: -255 gives "-ff".
     */
    fun toHexString(value: Int): String {
        return value.toString(16)
    }
}
