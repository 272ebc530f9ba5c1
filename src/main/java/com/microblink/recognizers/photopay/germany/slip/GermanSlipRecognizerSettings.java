/*
 * Keeps the German slip recognizer's settings as a handle to a native object; it has no options,
 * so a parcel carries no data and is rebuilt as a new default instance.
 */
package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for German payment scan recognizer. Can be used to adjust the flow of the
 * recognizer.
 */
public class GermanSlipRecognizerSettings extends RecognizerSettings {
    public static final Parcelable.Creator<GermanSlipRecognizerSettings> CREATOR = new Parcelable.Creator<GermanSlipRecognizerSettings>() {
        @Override
        public GermanSlipRecognizerSettings createFromParcel(Parcel source) {
            // The parcel is not read, which matches writeToParcel writing nothing.
            return new GermanSlipRecognizerSettings();
        }

        @Override
        public GermanSlipRecognizerSettings[] newArray(int size) {
            return new GermanSlipRecognizerSettings[size];
        }

    };

    public GermanSlipRecognizerSettings() {
        super();
        mNativeContext = nativeConstruct();
    }

    /**
     * Any setting added later must be written here and read back in the same order in
     * createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /** Native methods */
    private static native long nativeConstruct();
}
