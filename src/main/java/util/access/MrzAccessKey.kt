/*
 * Wraps an MRZ string as a JMRTD access key whose key bytes are a seed derived from that string,
 * while equality and hashing depend on the string alone.
 */
package util.access

import org.jmrtd.AccessKeySpec
import org.jmrtd.Util
import java.security.GeneralSecurityException

class MrzAccessKey(val mrz: String) : AccessKeySpec {

    override fun getAlgorithm(): String {
        return ""
    }

    /**
     * The first and last characters are dropped before hashing, so "XABCY" seeds from "ABC". A
     * string shorter than two characters makes substring throw.
     */
    override fun getKey(): ByteArray {
        return try {
            Util.computeKeySeed(
                mrz.substring(1, mrz.length - 1),
                "SHA-1", true
            )
        } catch (e: GeneralSecurityException) {
            // Checked security failures are rethrown unchecked, with the cause kept.
            throw IllegalArgumentException("Unexpected exception", e)
        }
    }

    override fun equals(other: Any?) = this === other || (other is MrzAccessKey && mrz == other.mrz)

    override fun hashCode() = mrz.hashCode()

    override fun toString(): String = "" + mrz + ")"
}
