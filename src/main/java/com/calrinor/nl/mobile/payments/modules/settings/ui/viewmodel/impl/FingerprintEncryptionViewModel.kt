/*
 * Encrypts a token with a keystore-backed cipher and stores the result on the selected account.
 * createCryptoObject has to run first, because it creates the key and initializes the cipher that
 * encryptAndSaveToken later reads from the crypto object. The cipher's IV goes to the vector store
 * and the ciphertext to the account's signature, and the account is then saved through the account
 * store.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel
import util.manager.AccountStore
import util.fingerprint.FingerprintVectorStore
import util.fingerprint2.FingerprintCrypto
import java.security.KeyStore
import javax.crypto.spec.IvParameterSpec

class FingerprintEncryptionViewModel(
    private val keyStore: KeyStore,
    private val profileListManager: AccountStore,
    private val fingerprintSharedPreferenceDaoImpl: FingerprintVectorStore,
) : ViewModel() {

    /**
     * Returns null when the cipher cannot be initialized with the key, so callers must handle a
     * missing crypto object.
     */
    fun createCryptoObject(): BiometricPrompt.CryptoObject? {
        FingerprintCrypto.createFingerprintKey(keyStore)

        val cipher = FingerprintCrypto.createCipher()
        val cipherInitialized = FingerprintCrypto.initCipher(keyStore, cipher)

        return if (cipherInitialized) {
            BiometricPrompt.CryptoObject(cipher)
        } else {
            null
        }
    }

    fun encryptAndSaveToken(
        token: String,
        cryptoObject: BiometricPrompt.CryptoObject?,
    ) {
        val userProfile = profileListManager.getSelectedAccount()
        // The IV is read from the cipher's own parameters, so it belongs to the same cipher that
        // encrypts the token below; a null anywhere in this chain gives a null IV.
        val iv: ByteArray? = cryptoObject?.cipher?.parameters
            ?.getParameterSpec(IvParameterSpec::class.java)
            ?.iv

        // The IV is kept so the encrypted token can be decrypted later
        val sharedKeyVector = Base64.encodeToString(iv, Base64.DEFAULT)
        fingerprintSharedPreferenceDaoImpl.fingerprintVector = sharedKeyVector

        // Encrypts the token's UTF-8 bytes in one doFinal call; if the crypto object or its cipher
        // is null, the signature is set to null.
        userProfile.signature = cryptoObject
            ?.cipher
            ?.doFinal(token.toByteArray())
        userProfile.clearFingerprintDisableReason()

        profileListManager.updateAccount(userProfile, true)
    }
}
