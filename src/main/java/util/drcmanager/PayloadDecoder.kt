package util.drcmanager

import android.util.Base64

internal class PayloadDecoder {
    // Decodes the Base64 part that follows the first comma; null when it is missing or malformed.
    fun decodePayload(encodedData: String): ByteArray? {
        // Only the text between the first and second comma is decoded; any later segments are
        // ignored.
        return encodedData
            .split(",")
            .getOrNull(1)
            ?.let { payload ->
                try {
                    Base64.decode(payload, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
    }
}
