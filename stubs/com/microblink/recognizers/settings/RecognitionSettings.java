// Stands in for PhotoPay's RecognitionSettings (MicroBlink SDK, not served): the recognizers one scan
// runs with.
package com.microblink.recognizers.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class RecognitionSettings implements Parcelable {

    private RecognizerSettings[] recognizerSettingsArray = new RecognizerSettings[0];
    /**
     * Only createFromParcel sets this, so a new object always reports the normal mode 0.
     */
    private int recognitionMode;

    public RecognitionSettings() {
    }

    public void setRecognizerSettingsArray(RecognizerSettings[] recognizerSettingsArray) {
        this.recognizerSettingsArray = recognizerSettingsArray;
    }

    public RecognizerSettings[] getRecognizerSettingsArray() {
        return recognizerSettingsArray;
    }

    /** 0 is the normal mode. */
    public int getRecognitionMode() {
        return recognitionMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelableArray(recognizerSettingsArray, flags);
        out.writeInt(recognitionMode);
    }

    public static final Creator<RecognitionSettings> CREATOR = new Creator<RecognitionSettings>() {
        @Override
        public RecognitionSettings createFromParcel(Parcel in) {
            RecognitionSettings settings = new RecognitionSettings();
            Parcelable[] array = in.readParcelableArray(RecognitionSettings.class.getClassLoader());
            settings.recognizerSettingsArray = new RecognizerSettings[array.length];
            System.arraycopy(array, 0, settings.recognizerSettingsArray, 0, array.length);
            settings.recognitionMode = in.readInt();
            return settings;
        }

        @Override
        public RecognitionSettings[] newArray(int size) {
            return new RecognitionSettings[size];
        }
    };
}
