package com.microblink.recognizers.blinkocr.parser.slovenia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Class <code>SloReferenceParserSettings</code> is used to configure parser that will
 * be used to parse <i>slovenian reference</i> from <code>OCR Result</code>.
 *
 */

public class SloReferenceParserSettings extends OcrParserSettings{

    /**
     * Creates a new <code>SloReferenceParserSettings</code> object with default configuration.
     */
    public SloReferenceParserSettings()
    {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();


    /**
     * Private constructor used for creating <code>SloReferenceParserSettings</code> object in deserialization process.
     * @param in parcel from which object is being read
     */
    private SloReferenceParserSettings(Parcel in) {
        // The native object is created before the parcel is read, so initNativeFromParcel has a
        // context to load the saved configuration into.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that exact name and type.
     */
    public static final Parcelable.Creator<SloReferenceParserSettings> CREATOR = new Parcelable.Creator<SloReferenceParserSettings>() {
        public SloReferenceParserSettings createFromParcel(Parcel in) {
            return new SloReferenceParserSettings(in);
        }

        public SloReferenceParserSettings[] newArray(int size) {
            return new SloReferenceParserSettings[size];
        }
    };

}
