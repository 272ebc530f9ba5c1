/*
 * Configures a native parser that matches a regular expression, with options for a sieve and for
 * requiring whitespace before or after a match. The regex and the flags live only in the native
 * object, while the BlinkOCREngineOptions are kept in a Java field and also handed to the native
 * side by their native context. Each public constructor creates the native object, attaches engine
 * options and then sets the regex, so a rejected pattern makes construction throw
 * IllegalArgumentException. Parceling carries the base settings, the regex, the sieve flag and the
 * engine options, in that order.
 */
package com.microblink.recognizers.blinkocr.parser.regex;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.engine.BlinkOCREngineOptions;
import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

import java.util.Objects;

public class RegexParserSettings extends OcrParserSettings implements Parcelable {

    public static final Parcelable.Creator<RegexParserSettings> CREATOR = new Parcelable.Creator<RegexParserSettings>() {
        @Override
        public RegexParserSettings createFromParcel(Parcel in) {
            return new RegexParserSettings(in);
        }

        @Override
        public RegexParserSettings[] newArray(int size) {
            return new RegexParserSettings[size];
        }
    };

    /**
     * These are the default engine options that the regex-only constructor pushes to native code.
     * setOcrEngineOptions replaces them, and getOcrEngineOptions returns this object itself.
     */
    private BlinkOCREngineOptions ocrEngineOptions = new BlinkOCREngineOptions();

    public RegexParserSettings(String regex) {
        mNativeContext = nativeConstruct();

        // we do this here in order to set default OCR engine options to native parser
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
        setRegex(regex);
    }

    /**
     * Engine options are set before the regex, so a null options argument throws
     * NullPointerException before the pattern is checked.
     */
    public RegexParserSettings(String regex, BlinkOCREngineOptions ocrEngineOptions) {
        mNativeContext = nativeConstruct();

        setOcrEngineOptions(ocrEngineOptions);
        setRegex(regex);
    }

    private native static long nativeConstruct();

    /**
     * Returns null on success, or an error message when the pattern is rejected, as setRegex
     * relies on.
     */
    private native static String nativeSetRegex(long nativeContext, String regex);

    private native static String nativeGetRegex(long nativeContext);

    private native static void nativeSetOcrEngineOptions(long nativeContext,
                                                         long ocrEngineContext);

    private native static void nativeSetUseSieve(long nativeContext, boolean useSieve);

    private native static boolean nativeIsUsingSieve(long nativeContext);

    private native static void nativeSetMustStartWithWhitespace(long nativeContext,
                                                                boolean mustStartWithWhitespace);

    private native static boolean nativeIsMustStartWithWhitespace(long nativeContext);

    private native static void nativeSetMustEndWithWhitespace(long nativeContext,
                                                              boolean mustEndWithWhitespace);

    private native static boolean nativeIsMustEndWithWhitespace(long nativeContext);

    public void setRegex(String regex) {
        Objects.requireNonNull(regex, "Regular expression cannot be null!");

        // A non-null result is treated as the native error text and is rethrown as an
        // IllegalArgumentException.
        String errorMessage = nativeSetRegex(mNativeContext, regex);
        if (errorMessage != null) {
            throw new IllegalArgumentException("Failed to set regex due to error: " + errorMessage);
        }
    }

    public String getRegex() {
        return nativeGetRegex(mNativeContext);
    }

    public void setOcrEngineOptions(BlinkOCREngineOptions ocrEngineOptions) {
        Objects.requireNonNull(ocrEngineOptions, "OCR engine options cannot be null");

        // The Java field and the native side are updated together, so getOcrEngineOptions and
        // writeToParcel report the options the parser uses.
        this.ocrEngineOptions = ocrEngineOptions;
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }

    public void setUseSieve(boolean useSieve) {
        nativeSetUseSieve(mNativeContext, useSieve);
    }

    public boolean isUsingSieve() {
        return nativeIsUsingSieve(mNativeContext);
    }

    public void setMustStartWithWhitespace(boolean mustStartWithWhitespace) {
        nativeSetMustStartWithWhitespace(mNativeContext, mustStartWithWhitespace);
    }

    public boolean isMustStartWithWhitespace() {
        return nativeIsMustStartWithWhitespace(mNativeContext);
    }

    public void setMustEndWithWhitespace(boolean mustEndWithWhitespace) {
        nativeSetMustEndWithWhitespace(mNativeContext, mustEndWithWhitespace);
    }

    public boolean isMustEndWithWhitespace() {
        return nativeIsMustEndWithWhitespace(mNativeContext);
    }

    public BlinkOCREngineOptions getOcrEngineOptions() {
        return ocrEngineOptions;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(nativeGetRegex(mNativeContext));
        dest.writeByte((byte) (nativeIsUsingSieve(mNativeContext) ? 1 : 0));
        // This is written last, after the regex and the sieve byte. The Parcel constructor reads
        // these three values in the same order after the base data.
        dest.writeParcelable(ocrEngineOptions, 0);
    }

    private RegexParserSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(in);

        nativeSetRegex(mNativeContext, in.readString());
        // A byte of 1 turns the sieve on, and any other value turns it off.
        nativeSetUseSieve(mNativeContext, in.readByte() == 1);

        // The options read from the parcel are passed to the native parser by their native
        // context, as setOcrEngineOptions does.
        ocrEngineOptions = in.readParcelable(BlinkOCREngineOptions.class.getClassLoader());
        nativeSetOcrEngineOptions(mNativeContext, ocrEngineOptions.getNativeContext());
    }
}
