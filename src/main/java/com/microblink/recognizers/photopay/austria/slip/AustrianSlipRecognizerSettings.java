/*
 * Builds recognizer settings backed by a native object, whose handle is kept in the inherited
 * mNativeContext, and lets them cross a Parcel with no payload, because unparcelling just creates
 * fresh native settings.
 */
package com.microblink.recognizers.photopay.austria.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * RecognizerSettings for AustrianSlipRecognizer.
 */
public class AustrianSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Construct settings necessary for AustrianSlipRecognizer.
     */
    public AustrianSlipRecognizerSettings() {
        super();
        // The native handle is stored after super() returns, so these settings refer to a newly
        // built native object.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    // Parcelable stuff below

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<AustrianSlipRecognizerSettings> CREATOR = new
            Parcelable.Creator<AustrianSlipRecognizerSettings>() {
        @Override
        public AustrianSlipRecognizerSettings createFromParcel(Parcel source) {
            // Reads nothing from source, which matches writeToParcel writing no bytes; any option
            // added later must be written and read in the same order.
            return new AustrianSlipRecognizerSettings();
        }

        @Override
        public AustrianSlipRecognizerSettings[] newArray(int size) {
            return new AustrianSlipRecognizerSettings[size];
        }
    };
}
