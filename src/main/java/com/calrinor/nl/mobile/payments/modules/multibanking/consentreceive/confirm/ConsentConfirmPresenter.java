/*
 * Four operations: cancel, confirm, a yes-or-no consent check, and requestConsent, whose Single
 * yields one MultiBankingAuthorizationConsent for the given Uri.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm;

import android.net.Uri;

import io.reactivex.Single;

import util.consentflow.MultiBankingAuthorizationConsent;

/*
 * Contract for the consent confirmation screen
 */
public interface ConsentConfirmPresenter {
    void onCancel();

    void onConfirm();

    boolean isConsentGiven();

    Single<MultiBankingAuthorizationConsent> requestConsent(Uri uri);
}
