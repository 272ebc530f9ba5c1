package com.microblink.recognizers.blinkocr.parser.sweden;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Class <code>SweGiroParserSettings</code> is used to configure parser that will
 * be used to parse <i>swedish giro</i> from <code>OCR Result</code>.
 *
 */

public class SweGiroParserSettings extends OcrParserSettings implements Parcelable {

    /**
     * Creates a new <code>SweGiroParserSettings</code> object with default configuration.
     */
    public SweGiroParserSettings()
    {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Private constructor used for creating <code>SweGiroParserSettings</code> object in deserialization process.
     * @param in parcel from which object is being read
     */
    private SweGiroParserSettings(Parcel in) {
        // Creating the native object comes first; initNativeFromParcel then restores the saved
        // configuration into that fresh context.
        mNativeContext = nativeConstruct();
        initNativeFromParcel(in);
    }

    /**
     * Android reads this public static field by the name CREATOR during unparceling, so renaming
     * or retyping it breaks deserialization.
     */
    public static final Parcelable.Creator<SweGiroParserSettings> CREATOR = new Parcelable.Creator<SweGiroParserSettings>() {
        public SweGiroParserSettings createFromParcel(Parcel in) {
            return new SweGiroParserSettings(in);
        }

        public SweGiroParserSettings[] newArray(int size) {
            return new SweGiroParserSettings[size];
        }
    };


}
