package com.calrinor.nl.mobile.payments.shared.ui.biometric;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.observer.ObserverRegistry;
import util.handler.StandardResultHandler;

/**
 * Biometric helper that keeps a token across state saves, checks fingerprint availability and
 * enrolment changes, and sends messages to registered listeners.
 */
public interface FingerprintManager extends ObserverRegistry<BiometricMessageListener> {
    /**
     * Returns null when no bundle is given or no token was stored.
     */
    String getToken(Bundle savedInstanceState);

    void storeToken(Bundle outState, String token);

    void notifyMessage(String message);

    /**
     * Loads the terms and conditions for registering via fingerprint from the CMS.
     * @param isEncodeRequired Passed on to the translation service when loading the text.
     * @param language The language of the text.
     * @param handler The handler to handle success or failure.
     */
    void loadTermsAndConditions(boolean isEncodeRequired, Language language, StandardResultHandler<String> handler);

    boolean isAvailable();

    boolean clearNotifications();

    boolean hasFingerprintSetChanged();
}
