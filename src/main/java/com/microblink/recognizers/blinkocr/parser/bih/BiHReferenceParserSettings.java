package com.microblink.recognizers.blinkocr.parser.bih;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for BiH reference number parser.
 */
public class BiHReferenceParserSettings extends OcrParserSettings {
    /**
     * Loads parser settings from parcel.
     * @param source parcel to read settings from.
     */
    protected BiHReferenceParserSettings(Parcel source) {
        // The native object is created before the parcel is read. The read order is superclass
        // fields first, then the letters byte, the same order writeToParcel uses.
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(source);
        // Only a byte of 1 means true. Any other value turns letters off.
        nativeSetAllowLetters(mNativeContext, source.readByte() == 1);
    }

    /**
     * Constructs BiHReferenceParserSettings with default parser settings.
     */
    public BiHReferenceParserSettings() {
        // No settings are applied here, so every value starts at the native default.
        mNativeContext = nativeConstruct();
    }

    /**
     * @return true if letters are allowed in reference number, false otherwise.
     * @see #setAllowLetters(boolean)
     */
    public boolean areLettersAllowed() {
        return nativeAreLettersAllowed(mNativeContext);
    }

    /**
     * Sets whether to allow letters in reference number.
     * @param allowLetters whether to allow letters in reference number.
     */
    public void setAllowLetters(boolean allowLetters) {
        nativeSetAllowLetters(mNativeContext, allowLetters);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This writes 1 for true and 0 for false, matching the readByte() == 1 check in the parcel
        // constructor.
        dest.writeByte((byte) (nativeAreLettersAllowed(mNativeContext) ? 1 : 0));
    }

    /**
     * {@link android.os.Parcelable.Creator} interface for BiHReferenceParserSettings, used only internally.
     */
    public static final Parcelable.Creator<BiHReferenceParserSettings>
            CREATOR = new Parcelable.Creator<BiHReferenceParserSettings>() {
        @Override
        public final BiHReferenceParserSettings createFromParcel(Parcel source) {
            return new BiHReferenceParserSettings(source);
        }
        @Override
        public final BiHReferenceParserSettings[] newArray(int size) {
            return new BiHReferenceParserSettings[size];
        }
    };

    private static native long nativeConstruct();
    private static native boolean nativeAreLettersAllowed(long nativeContext);
    private static native void nativeSetAllowLetters(long nativeContext, boolean allow);
}
