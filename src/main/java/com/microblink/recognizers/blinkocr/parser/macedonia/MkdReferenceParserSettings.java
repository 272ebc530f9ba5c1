/*
 * Holds parser settings whose state lives in a native object, referred to through mNativeContext.
 * New instances get a fresh native object from nativeConstruct. Unparceling builds a fresh native
 * object the same way and then hands the parcel to the base class to restore the shared settings.
 */
package com.microblink.recognizers.blinkocr.parser.macedonia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class MkdReferenceParserSettings extends OcrParserSettings implements Parcelable {

    public static final Parcelable.Creator<MkdReferenceParserSettings> CREATOR = new Parcelable.Creator<MkdReferenceParserSettings>() {
        @Override
        public MkdReferenceParserSettings createFromParcel(Parcel in) {
            return new MkdReferenceParserSettings(in);
        }

        @Override
        public MkdReferenceParserSettings[] newArray(int size) {
            return new MkdReferenceParserSettings[size];
        }
    };

    public MkdReferenceParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    /**
     * Only CREATOR calls this. The base data is the whole parcel content, since no extra fields
     * are read afterwards.
     */
    private MkdReferenceParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
    }

}
