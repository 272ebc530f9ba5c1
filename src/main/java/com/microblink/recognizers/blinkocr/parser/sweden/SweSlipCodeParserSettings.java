package com.microblink.recognizers.blinkocr.parser.sweden;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Class <code>SweSlipCodeParserSettings</code> is used to configure the parser that will
 * be used to parse <i>swedish slip code</i> from <code>OCR Result</code>.
 *
 */

public class SweSlipCodeParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * Creates a new <code>SweSlipCodeParserSettings</code> object with default configuration.
     */
    public SweSlipCodeParserSettings()
    {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();


    /**
     * Private constructor used for creating <code>SweSlipCodeParserSettings</code> object in deserialization process.
     * @param in parcel from which object is being read
     */
    private SweSlipCodeParserSettings(Parcel in) {
        // The native context must be created before initNativeFromParcel, which loads the
        // parcelled configuration into it.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }

    /**
     * Android requires a public static field named CREATOR to rebuild this object from a parcel,
     * so keep the name and type.
     */
    public static final Parcelable.Creator<SweSlipCodeParserSettings> CREATOR = new Parcelable.Creator<SweSlipCodeParserSettings>() {
        public SweSlipCodeParserSettings createFromParcel(Parcel in) {
            return new SweSlipCodeParserSettings(in);
        }

        public SweSlipCodeParserSettings[] newArray(int size) {
            return new SweSlipCodeParserSettings[size];
        }
    };

}
