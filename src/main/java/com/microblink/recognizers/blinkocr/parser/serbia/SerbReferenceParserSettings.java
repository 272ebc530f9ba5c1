/*
 * Parser settings backed by a native object, with two boolean options: favoring mod 97 and
 * allowing letters. Both are kept only in that native object, and their setters and getters call
 * straight through to native code. Parceling appends one byte per flag after the base settings,
 * favor-mod-97 first and letters second, and the Parcel constructor reads them back in that order.
 */
package com.microblink.recognizers.blinkocr.parser.serbia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

public class SerbReferenceParserSettings extends OcrParserSettings {

    public static final Parcelable.Creator<SerbReferenceParserSettings> CREATOR = new Parcelable.Creator<SerbReferenceParserSettings>() {
        @Override
        public SerbReferenceParserSettings createFromParcel(Parcel in) {
            return new SerbReferenceParserSettings(in);
        }

        @Override
        public SerbReferenceParserSettings[] newArray(int size) {
            return new SerbReferenceParserSettings[size];
        }
    };

    public SerbReferenceParserSettings() {
        mNativeContext = nativeConstruct();
    }

    private native static long nativeConstruct();

    private native static void nativeSetFavorMod97(long nativeContext, boolean favorMod97);

    private native static boolean nativeIsFavoringMod97(long nativeContext);

    private native static boolean nativeAreLettersAllowed(long nativeContext);

    private native static void nativeSetAllowLetters(long nativeContext, boolean allowLetters);

    public void setFavorMod97(boolean favorMod97) {
        nativeSetFavorMod97(mNativeContext, favorMod97);
    }

    public boolean isFavoringMod97() {
        return nativeIsFavoringMod97(mNativeContext);
    }

    public void setAllowLetters(boolean allowLetters) {
        nativeSetAllowLetters(mNativeContext, allowLetters);
    }

    public boolean areLettersAllowed() {
        return nativeAreLettersAllowed(mNativeContext);
    }

    protected SerbReferenceParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);
        // Bytes are read in the order writeToParcel wrote them, so swapping these two lines would
        // swap the flags. Only a byte of 1 counts as true.
        nativeSetFavorMod97(mNativeContext, in.readByte() == 1);
        nativeSetAllowLetters(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each flag is written as 1 for true and 0 for false. For example, favoring mod 97 with
        // letters disallowed writes 1 and then 0.
        dest.writeByte((byte) (nativeIsFavoringMod97(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeAreLettersAllowed(mNativeContext) ? 1 : 0));
    }

}
