package com.microblink.recognizers.blinkocr.parser.sweden;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Class <code>SweReferenceParserSettings</code> is used to configure parser that will
 * be used to parse <i>swedish reference</i> from <code>OCR Result</code>.
 *
 */

public class SweReferenceParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * Creates a new <code>SweReferenceParserSettings</code> object with default configuration.
     */
    public SweReferenceParserSettings()
    {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();


    /**
     * Private constructor used for creating <code>SweReferenceParserSettings</code> object in deserialization process.
     * @param in parcel from which object is being read
     */
    private SweReferenceParserSettings(Parcel in) {
        // The native object is built first so that initNativeFromParcel has a context to restore
        // the parcelled configuration into.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }

    /**
     * Unparceling looks up this public static field by the name CREATOR, so it must keep that name
     * and its Creator type.
     */
    public static final Parcelable.Creator<SweReferenceParserSettings> CREATOR = new Parcelable.Creator<SweReferenceParserSettings>() {
        public SweReferenceParserSettings createFromParcel(Parcel in) {
            return new SweReferenceParserSettings(in);
        }

        public SweReferenceParserSettings[] newArray(int size) {
            return new SweReferenceParserSettings[size];
        }
    };

}
