// Stands in for BlinkOCR's OcrParserSettings (MicroBlink SDK, not served): the base of the parser
// settings. Its own settings live in the SDK's native library, so it parcels nothing itself;
// the subclasses write and read theirs after it.
package com.microblink.recognizers.blinkocr.parser;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class OcrParserSettings implements Parcelable {

    protected long mNativeContext;

    protected void initNativeFromParcel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
