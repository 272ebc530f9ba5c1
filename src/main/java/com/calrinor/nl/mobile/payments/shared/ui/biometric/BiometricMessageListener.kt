/*
 * Callback that receives a biometric message as a plain string.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

interface BiometricMessageListener {
    fun onMessage(message: String)
}
