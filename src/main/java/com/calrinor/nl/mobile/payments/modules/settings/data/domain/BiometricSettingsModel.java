/*
 * Signable with no state. On a result bundle, it asks the Koin-provided FingerprintManager for the
 * token in that bundle and passes the token to notifyMessage. Having no fields, its parcel methods
 * write and read nothing, and the Creator just builds a fresh instance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.eldevex.framework.error.exception.ServerDataException;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import org.koin.java.KoinJavaComponent;

public class BiometricSettingsModel implements Signable {


    @Override
    public void handleResult(Bundle result) throws ServerDataException {
        // Extract new token

        String token = KoinJavaComponent.get(FingerprintManager.class).getToken(result);
        // The token from getToken goes straight to notifyMessage. Each of the two calls fetches
        // the manager from Koin anew.
        KoinJavaComponent.get(FingerprintManager.class).notifyMessage(token);
    }

    public BiometricSettingsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel in, final int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    public BiometricSettingsModel(final Parcel in) {

    }

    public static final Parcelable.Creator<BiometricSettingsModel> CREATOR = new Parcelable.Creator<BiometricSettingsModel>() {
        @Override
        public BiometricSettingsModel createFromParcel(final Parcel in) {
            return new BiometricSettingsModel(in);
        }

        @Override
        public BiometricSettingsModel[] newArray(final int size) {
            return new BiometricSettingsModel[size];
        }
    };
}
