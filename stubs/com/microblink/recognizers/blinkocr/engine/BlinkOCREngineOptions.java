// Stands in for BlinkOCR's engine options (MicroBlink SDK, not served): a settings object of its own,
// handed to the parsers by its native context.
package com.microblink.recognizers.blinkocr.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class BlinkOCREngineOptions implements Parcelable {

    private static long lastContext;

    private final long nativeContext;

    public BlinkOCREngineOptions() {
        synchronized (BlinkOCREngineOptions.class) {
            nativeContext = ++lastContext;
        }
    }

    public long getNativeContext() {
        return nativeContext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<BlinkOCREngineOptions> CREATOR = new Creator<BlinkOCREngineOptions>() {
        @Override
        public BlinkOCREngineOptions createFromParcel(Parcel in) {
            return new BlinkOCREngineOptions();
        }

        @Override
        public BlinkOCREngineOptions[] newArray(int size) {
            return new BlinkOCREngineOptions[size];
        }
    };
}
