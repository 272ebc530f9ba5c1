/*
 * Holds parser settings backed by a native object held in mNativeContext. Instances are built
 * either directly or from a Parcel through CREATOR. The Parcel path first creates a new native
 * object and then lets the base class restore its settings from the parcel.
 */
package com.microblink.recognizers.blinkocr.parser.montenegro;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class MeAccountParserSettings extends OcrParserSettings {

    public static final Parcelable.Creator<MeAccountParserSettings> CREATOR = new Parcelable.Creator<MeAccountParserSettings>() {
        @Override
        public MeAccountParserSettings createFromParcel(Parcel in) {
            return new MeAccountParserSettings(in);
        }

        @Override
        public MeAccountParserSettings[] newArray(int size) {
            return new MeAccountParserSettings[size];
        }
    };

    public MeAccountParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    /**
     * Reads only the base settings, because this class adds nothing to the parcel.
     */
    private MeAccountParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
    }

}
