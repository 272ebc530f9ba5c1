/*
 * Holds Swiss slip recognizer settings as a native context; with no tunable fields, parceling
 * writes nothing and unparceling builds a fresh default instance.
 */
package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SwissSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Creates native context for Swiss slip settings.
     */
    private static native long nativeConstruct();

    /**
     * Creates instance of the <code>SwissSlipRecognizerSettings</code>.
     */
    public SwissSlipRecognizerSettings() {
        // Each instance, including one rebuilt from a parcel, gets its own newly constructed
        // native context.
        mNativeContext = nativeConstruct();
    }

    public static final Parcelable.Creator<SwissSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SwissSlipRecognizerSettings>() {
        @Override
        public SwissSlipRecognizerSettings createFromParcel(Parcel source) {
            // Nothing is read from the source because writeToParcel writes nothing, so a default
            // instance matches what was sent.
            return new SwissSlipRecognizerSettings();
        }

        @Override
        public SwissSlipRecognizerSettings[] newArray(int size) {
            return new SwissSlipRecognizerSettings[size];
        }
    };

    /**
     * Writes and reads must stay in step: anything written here must be read back in
     * createFromParcel in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no customized settings
    }
}
