/*
 * Backs the fingerprint feature: device checks go through a FingerprintManagerCompat built from
 * the given Context, key validity is tested by initialising a cipher against the injected
 * KeyStore, and the terms text is loaded in a task through the translation service. A string token
 * is kept in a saved-state Bundle, and messages are pushed to the BiometricMessageListener
 * observers held by the ObserverHolder base. Apart from those observers, the methods read only
 * fields set in the constructor, so no call order is required.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.registration.MarkupFormatter;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricMessageListener;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import util.fingerprint2.FingerprintCrypto;
import util.log.Logger;
import util.threading.ObserverHolder;
import util.observer.ObserverNotifier;
import util.handler.StandardResultHandler;
import util.task2.ExceptionlessTask;
import util.service2.TranslationService;

/**
 * Fingerprint state comes from FingerprintManagerCompat, the terms text from the translation service,
 * and key validity from the keystore passed in.
 */
public class AbnFingerprintManagerImpl extends ObserverHolder<BiometricMessageListener> implements FingerprintManager {

    /**
     * Used both as the single key requested from the translation service and as the key looked up
     * in the returned map.
     */
    private static final String TERMS_CMS_KEY = "visualBankingTermsAndConditionsTouchID1";
    /**
     * Shared by storeToken and getToken; a token is only found again if both use the same key.
     */
    private static final String BUNDLE_TOKEN_KEY = "BUNDLE_TOKEN_KEY";

    private final TranslationService cmsProvider;
    private final FingerprintManagerCompat fingerprintManager;
    private KeyStore keyStore;

    public AbnFingerprintManagerImpl(Context context, TranslationService cmsProvider, KeyStore keyStore) {
        this.cmsProvider = cmsProvider;
        this.keyStore = keyStore;
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    /**
     * True only when enrolled fingerprints exist; a SecurityException is swallowed and reported as
     * false.
     */
    @Override
    public boolean isAvailable() {
        try {
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
        }
        return false;
    }

    /**
     * Despite its name, this reports whether fingerprint hardware is detected; a SecurityException
     * yields false.
     */
    @Override
    public boolean clearNotifications() {
        try {
            return fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Returns true when the cipher cannot be initialised with the stored key, which is read as a
     * changed fingerprint set. If crypto setup throws ServerDataException, the error is logged and
     * false is returned, so a failure is never reported as a change.
     */
    @Override
    public boolean hasFingerprintSetChanged() {
        try {
            final Cipher cipher = FingerprintCrypto.createCipher();
            boolean valid = FingerprintCrypto.initCipher(keyStore, cipher);
            return !valid;
        } catch (ServerDataException e) {
            Logger.errorWithThrowable("AbnFingerprintManagerImpl", "hasFingerprintSetChanged", e);
            return false;
        }
    }

    /**
     * Wraps the lookup in an ExceptionlessTask and passes it, together with the caller's handler,
     * to fetchInstructionAsync.
     */
    @Override
    public void loadTermsAndConditions(final boolean isEncodeRequired, final Language language, final StandardResultHandler<String> handler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return loadTermsText();
            }

            public String loadTermsText() throws ServerDataException {
                List<String> cmsKeysList = new ArrayList<>();
                cmsKeysList.add(TERMS_CMS_KEY);

                // Only the terms key is requested, and its value is cast to String.
                Map<?, ?> screenTerms = cmsProvider.loadTexts(cmsKeysList, language, isEncodeRequired);
                final String contentKey = (String) screenTerms.get(TERMS_CMS_KEY);

                // A missing key (null) and empty text both count as absent and raise a
                // ServerDataException of type SERVER that names the key.
                if (TextUtils.isEmpty(contentKey)) {
                    final String errorMessage = "CMS key '" + TERMS_CMS_KEY + "' not found";
                    throw new ServerDataException(IceException.IceExceptionType.SERVER, errorMessage);
                }
                // Found text goes through MarkupFormatter.toBoldFontHtml before it is returned.
                return MarkupFormatter.toBoldFontHtml(contentKey);
            }
        }, handler);
    }

    @Override
    public void storeToken(Bundle savedInstanceState, String token) {
        final Bundle savedInstanceState1 = savedInstanceState == null ? new Bundle() : savedInstanceState;
        savedInstanceState1.putString(BUNDLE_TOKEN_KEY, token);
    }

    @Override
    public String getToken(Bundle savedInstanceState) {
        // Stays null when there is no Bundle or when the Bundle holds nothing under
        // BUNDLE_TOKEN_KEY.
        String toke = null;
        if (savedInstanceState != null) {
            toke = savedInstanceState.getString(BUNDLE_TOKEN_KEY, null);
        }
        return toke;
    }

    @Override
    public void notifyMessage(final String messageText) {
        // The notifier receives each observer as Object, casts it to BiometricMessageListener and
        // passes it the captured messageText through onMessage.
        notifyObservers(new ObserverNotifier() {
            @Override
            public void notify(Object biometricMessageListener) {
                notifyListener((BiometricMessageListener) biometricMessageListener);
            }

            public void notifyListener(BiometricMessageListener biometricMessageListener) {
                biometricMessageListener.onMessage(messageText);
            }
        });
    }

}
