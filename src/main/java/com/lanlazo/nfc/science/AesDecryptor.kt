/*
 * Decrypts Base64-encoded AES-CBC ciphertext into a UTF-8 string, using a key that also arrives
 * Base64-encoded. decryptAes decodes both the key and the input, and createCipher builds a
 * decrypt-mode cipher whose key and IV both come from the decoded key's UTF-8 bytes.
 */
package com.lanlazo.nfc.science

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {
    companion object {
        /**
         * The IV is the first 16 key bytes, so with a 32-byte key only its first half becomes the
         * IV. A key length other than 16, 24 or 32 bytes makes init throw.
         */
        private fun createCipher(algorithm: String, cipherTransition: String, cipherMode: Int, key: String): Cipher {
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val secretKey = SecretKeySpec(keyBytes, algorithm)
            val ivParamSpec = IvParameterSpec(keyBytes.take(16).toByteArray())

            return Cipher.getInstance(cipherTransition).apply {
                init(cipherMode, secretKey, ivParamSpec)
            }
        }

        fun decryptAes(keyBytes: ByteArray, input: String): String {
            val decodedKey =  Base64.decode(keyBytes, Base64.DEFAULT)
            // The key is passed on as a String and re-encoded as UTF-8 in createCipher, so only
            // key bytes that are valid UTF-8 reach the cipher unchanged.
            val base64KeyString = String(decodedKey, 0, decodedKey.size, charset = Charsets.UTF_8)
            val encryptedByteArray = Base64.decode(input.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val alg = "AES"
            val cipherTransition = "AES/CBC/PKCS7Padding"
            val cipherMode = Cipher.DECRYPT_MODE
            val cipher = createCipher(alg, cipherTransition, cipherMode, base64KeyString)
            // Nothing here catches a bad block length or padding error, so doFinal's exception
            // reaches the caller.
            val output = cipher.doFinal(encryptedByteArray)
            return String(output, 0, output.size, charset = Charsets.UTF_8)
        }
    }
}
