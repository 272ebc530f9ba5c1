/*
 * Reads and writes one string under a fixed key in the given SharedPreferences; a missing or null
 * value reads as an empty string, and writes are committed synchronously.
 */
package util.fingerprint

import android.content.SharedPreferences

/**
 * Stores the fingerprint initialization vector string in SharedPreferences.
 */
class FingerprintVectorStore(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val FINGERPRINT_VECTOR_ENCRYPT = "FINGERPRINT_VECTOR_ENCRYPT"
    }

    var fingerprintVector: String
        get() = sharedPreferences.getString(FINGERPRINT_VECTOR_ENCRYPT, "") ?: ""
        set(value) {
            sharedPreferences.edit().putString(FINGERPRINT_VECTOR_ENCRYPT, value).commit()
        }
}
