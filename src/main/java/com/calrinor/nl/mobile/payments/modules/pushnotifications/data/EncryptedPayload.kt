package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

/**
 * The three "#"-separated parts of a push message's abnData: the RSA-encrypted AES key, the
 * AES-encrypted text and the IV.
 */
data class EncryptedPayload(
    val encryptedAesKey: String,
    val encryptedText: String,
    val initVector: String
)
