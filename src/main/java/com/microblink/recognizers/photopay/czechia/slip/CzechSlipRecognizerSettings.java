/*
 * Wraps a native recognizer settings object that has no options to set from Java.
 */
package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class CzechSlipRecognizerSettings extends RecognizerSettings {

    public CzechSlipRecognizerSettings() {
        this.mNativeContext = nativeConstruct();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { }

    public static final Parcelable.Creator<CzechSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CzechSlipRecognizerSettings>() {
        public CzechSlipRecognizerSettings createFromParcel(Parcel source) {
            return new CzechSlipRecognizerSettings();
        }

        public CzechSlipRecognizerSettings[] newArray(int size) {
            return new CzechSlipRecognizerSettings[size];
        }
    };

    private native static long nativeConstruct();

}
