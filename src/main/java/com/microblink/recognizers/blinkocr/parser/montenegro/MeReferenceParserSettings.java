/*
 * Parser settings backed by a native object, with one extra option: whether letters are allowed.
 * That option is stored only in the native object and is read or written through native calls.
 * Parceling writes the base settings and then one byte for the flag, and the Parcel constructor
 * reads them back in the same order.
 */
package com.microblink.recognizers.blinkocr.parser.montenegro;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class MeReferenceParserSettings extends OcrParserSettings {

    public static final Parcelable.Creator<MeReferenceParserSettings> CREATOR = new Parcelable.Creator<MeReferenceParserSettings>() {
        @Override
        public MeReferenceParserSettings createFromParcel(Parcel in) {
            return new MeReferenceParserSettings(in);
        }

        @Override
        public MeReferenceParserSettings[] newArray(int size) {
            return new MeReferenceParserSettings[size];
        }
    };

    public MeReferenceParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    private native static void nativeSetAllowLetters(long nativeContext, boolean allowLetters);

    private native static boolean nativeAreLettersAllowed(long nativeContext);

    public void setAllowLetters(boolean allowLetters) {
        nativeSetAllowLetters(mNativeContext, allowLetters);
    }

    public boolean areLettersAllowed() {
        return nativeAreLettersAllowed(mNativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag goes after the base data as 1 or 0. The Parcel constructor reads it last, so
        // this order must match.
        dest.writeByte((byte) (nativeAreLettersAllowed(mNativeContext) ? 1 : 0));
    }

    protected MeReferenceParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
        // Any byte other than 1 becomes false, so a 0 written for disallowed letters restores
        // false.
        nativeSetAllowLetters(mNativeContext, in.readByte() == 1);
    }

}
