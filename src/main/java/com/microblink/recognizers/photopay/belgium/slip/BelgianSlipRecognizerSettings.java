/*
 * Wraps a natively built settings object for the Belgian slip recognizer and parcels it with an
 * empty payload; the receiving side rebuilds an equivalent default instance through the
 * no-argument constructor.
 */
package com.microblink.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * RecognizerSettings for BelgianSlipRecognizer.
 */
public class BelgianSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Construct settings necessary for BelgianSlipRecognizer.
     */
    public BelgianSlipRecognizerSettings() {
        super();
        // nativeConstruct returns the handle of a new native settings object, and that handle is
        // what the base class holds as mNativeContext.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    // Parcelable stuff below

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<BelgianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<BelgianSlipRecognizerSettings>() {
        @Override
        public BelgianSlipRecognizerSettings createFromParcel(Parcel source) {
            // The parcel carries no bytes for this type, so a fresh default instance reproduces
            // the sent settings.
            return new BelgianSlipRecognizerSettings();
        }

        @Override
        public BelgianSlipRecognizerSettings[] newArray(int size) {
            return new BelgianSlipRecognizerSettings[size];
        }
    };
}
