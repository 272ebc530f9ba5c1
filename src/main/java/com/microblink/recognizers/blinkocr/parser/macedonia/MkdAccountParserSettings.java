/*
 * Holds parser settings whose state lives in a native object, referred to through mNativeContext.
 * The public constructor creates that object, and the Parcel path runs from CREATOR to the private
 * constructor, which makes a fresh native object and then restores the base settings into it.
 */
package com.microblink.recognizers.blinkocr.parser.macedonia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class MkdAccountParserSettings extends OcrParserSettings implements Parcelable {

    public static final Parcelable.Creator<MkdAccountParserSettings> CREATOR = new Parcelable.Creator<MkdAccountParserSettings>() {
        @Override
        public MkdAccountParserSettings createFromParcel(Parcel in) {
            return new MkdAccountParserSettings(in);
        }

        @Override
        public MkdAccountParserSettings[] newArray(int size) {
            return new MkdAccountParserSettings[size];
        }
    };

    public MkdAccountParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    /**
     * Used by CREATOR. It reads nothing after the base data, because this class adds no fields of
     * its own to the parcel.
     */
    private MkdAccountParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
    }

}
