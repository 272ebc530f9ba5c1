/*
 * Holds parser settings backed by a native object held in mNativeContext. The public constructor
 * creates that object. CREATOR goes through the private constructor, which creates a fresh native
 * object and then lets the base class restore the parceled settings into it.
 */
package com.microblink.recognizers.blinkocr.parser.serbia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class SerbAccountParserSettings extends OcrParserSettings {

    public static final Parcelable.Creator<SerbAccountParserSettings> CREATOR = new Parcelable.Creator<SerbAccountParserSettings>() {
        @Override
        public SerbAccountParserSettings createFromParcel(Parcel in) {
            return new SerbAccountParserSettings(in);
        }

        @Override
        public SerbAccountParserSettings[] newArray(int size) {
            return new SerbAccountParserSettings[size];
        }
    };

    public SerbAccountParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    /**
     * No fields follow the base data, so nothing more is read.
     */
    private SerbAccountParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
    }

}
