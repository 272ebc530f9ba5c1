/*
 * Builds a decrypt-mode cipher for the biometric prompt from a stored Base64 vector and the key
 * store, then uses the prompt's authenticated cipher to decrypt the selected account's signature
 * into a char buffer. createCryptoObject must run before the prompt starts, because decryptResult
 * reads that same cipher back from the result. A separate path marks the selected account as
 * fingerprint-disabled once a given failure count is reached.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric.impl

import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason
import util.manager.AccountStore
import util.fingerprint.FingerprintVectorStore
import util.fingerprint2.FingerprintCrypto
import util.password.SecureCharBuffer
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher

class BiometricCryptoHelper(
    private val keyStore: KeyStore,
    private val profilesListManager: AccountStore,
    private val fingerprintSharedPreferenceDaoImpl: FingerprintVectorStore
) : ViewModel() {
    /**
     * Only a count of exactly 7 acts; 6 or 8 leaves the profile untouched. The profile is changed
     * in place, then saved through updateAccount with true.
     */
    fun handleFailedAttempt(attempts: Int) {
        val profile: UserProfile = profilesListManager.selectedAccount
        if (attempts == 7) {
            profile.fingerprintDisableReason = FingerprintDisableReason.TOO_MANY_ATTEMPTS
            profilesListManager.updateAccount(profile, true)
        }
    }

    fun createCryptoObject(): BiometricPrompt.CryptoObject? {
        val cipher: Cipher = FingerprintCrypto.createCipher()
        val fingerprintVector = Base64.decode(fingerprintSharedPreferenceDaoImpl.fingerprintVector, Base64.DEFAULT)

        // When cipher initialisation fails this returns null, so the caller gets no crypto object
        // to bind the prompt to.
        if (FingerprintCrypto.initCipherForDecrypt(keyStore, cipher, fingerprintVector)) {
            return BiometricPrompt.CryptoObject(cipher)
        }
        return null
    }

    fun decryptResult(result: BiometricPrompt.AuthenticationResult): SecureCharBuffer {
        return try {
            val cryptoObject: BiometricPrompt.CryptoObject? = result.cryptoObject
            // With no crypto object or cipher on the result, cryptoBytes is null and the empty
            // buffer below is returned.
            val cryptoBytes = cryptoObject?.cipher?.doFinal(this.profilesListManager.selectedAccount.signature)

            cryptoBytes?.let {
                SecureCharBuffer.fromChars(String(it, Charset.forName("UTF-8")).toCharArray())
            } ?: SecureCharBuffer(0)
        } catch (e: Exception) {
            SecureCharBuffer(0)
        }
    }
}
