package com.microblink.recognizers.blinkocr.parser.sweden;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Class <code>SweAmountParserSettings</code> is used to configure parser that will
 * be used to parse <i>swedish amount</i> from <code>OCR Result</code>.
 */

public class SweAmountParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * Creates a new <code>SweAmountParserSettings</code> object with default configuration.
     */
    public SweAmountParserSettings()
    {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Private constructor used for creating <code>SweAmountParserSettings</code> object in deserialization process.
     * @param in parcel from which object is being read
     */
    private SweAmountParserSettings(Parcel in) {
        // The native context has to exist before initNativeFromParcel runs, so the saved settings
        // have an object to be loaded into.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a parcel, so
     * the name and type must stay.
     */
    public static final Parcelable.Creator<SweAmountParserSettings> CREATOR = new Parcelable.Creator<SweAmountParserSettings>() {
        public SweAmountParserSettings createFromParcel(Parcel in) {
            return new SweAmountParserSettings(in);
        }

        public SweAmountParserSettings[] newArray(int size) {
            return new SweAmountParserSettings[size];
        }
    };

}
