/*
 * Formats an Int as lowercase hex without padding; negatives keep a minus sign, so -255 gives
 * "-ff".
 */
package util.passport

object HexUtils {
    @JvmStatic
    fun toHexString(value: Int): String {
        return value.toString(16)
    }
}
