package com.microblink.recognizers.photopay.slovakia.code128;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Class holding all the settings for Slovak Code128 Barcode Payment Slip Code Recognizer
 */
public class SlovakCode128RecognizerSettings extends RecognizerSettings {

    /**
     * Native method used to construct the whole class.
     */
    private static native long nativeConstruct();

    /**
     * Constructs recognizer settings with default settings.
     */
    public SlovakCode128RecognizerSettings(){
        mNativeContext = nativeConstruct();
    }

    /**
     * Writes nothing because this class has no settable fields. createFromParcel builds defaults
     * without reading, so the two agree. A new setting must be written and read in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {

    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<SlovakCode128RecognizerSettings> CREATOR = new Parcelable.Creator<SlovakCode128RecognizerSettings>() {
        @Override
        public SlovakCode128RecognizerSettings createFromParcel(Parcel parcel) {
            return new SlovakCode128RecognizerSettings();
        }

        @Override
        public SlovakCode128RecognizerSettings[] newArray(int i) {
            return new SlovakCode128RecognizerSettings[i];
        }
    };
}
