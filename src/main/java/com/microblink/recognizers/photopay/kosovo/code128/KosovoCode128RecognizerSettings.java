package com.microblink.recognizers.photopay.kosovo.code128;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Class holding all the settings for Kosovo Code128 Barcode Payment Slip Code Recognizer
 */
public class KosovoCode128RecognizerSettings extends RecognizerSettings {

    /**
     * Native method used to construct the whole class.
     */
    private static native long nativeConstruct();

    /**
     * Constructs recognizer settings with default settings.
     */
    public KosovoCode128RecognizerSettings(){
        mNativeContext = nativeConstruct();
    }

    /**
     * Writes nothing because this class has no settable fields. createFromParcel builds defaults
     * without reading the parcel, so the two agree. A new setting must be written here and read
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {

    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<KosovoCode128RecognizerSettings> CREATOR = new Parcelable.Creator<KosovoCode128RecognizerSettings>() {
        @Override
        public KosovoCode128RecognizerSettings createFromParcel(Parcel parcel) {
            return new KosovoCode128RecognizerSettings();
        }

        @Override
        public KosovoCode128RecognizerSettings[] newArray(int i) {
            return new KosovoCode128RecognizerSettings[i];
        }
    };
}
