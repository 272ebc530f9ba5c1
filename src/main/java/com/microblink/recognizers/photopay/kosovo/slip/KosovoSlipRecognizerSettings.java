package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Class holding all the settings for Kosovo OCR Payment Slip Code Recognizer
 */
public class KosovoSlipRecognizerSettings extends RecognizerSettings {

    /**
     * Native method used to construct the whole class.
     */
    private static native long nativeConstruct();

    /**
     * Constructs recognizer settings with default settings.
     */
    public KosovoSlipRecognizerSettings(){
        mNativeContext = nativeConstruct();
    }

    /**
     * Writes nothing because this class has no settable fields. createFromParcel ignores the
     * parcel and rebuilds defaults. Any added setting needs a matching write here and a read on
     * creation.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {

    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<KosovoSlipRecognizerSettings> CREATOR = new Parcelable.Creator<KosovoSlipRecognizerSettings>() {
        @Override
        public KosovoSlipRecognizerSettings createFromParcel(Parcel parcel) {
            return new KosovoSlipRecognizerSettings();
        }

        @Override
        public KosovoSlipRecognizerSettings[] newArray(int i) {
            return new KosovoSlipRecognizerSettings[i];
        }
    };
}
