package com.calrinor.nl.mobile.payments.shared.ui.biometric;

/**
 * Receives the text passed to FingerprintManager.notifyMessage on every registered listener.
 */
public interface BiometricMessageListener {
    /**
     * Called when message is shown to screen.
     * @param messageText The message to show.
     */
    void onMessage(String messageText);
}
