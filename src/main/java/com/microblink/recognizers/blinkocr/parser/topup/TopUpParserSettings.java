package com.microblink.recognizers.blinkocr.parser.topup;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.blinkocr.parser.OcrParserSettings;

/**
 * Settings for Top-Up code parser
 */
public class TopUpParserSettings extends OcrParserSettings {

    /**
     * Loads parser settings from parcel.
     * @param source parcel to read settings from.
     */
    private TopUpParserSettings(Parcel source) {
        // After the superclass fields, the order is prefix string, code length, then the
        // allow-no-prefix int. This must match writeToParcel.
        mNativeContext = nativeConstruct();
        super.initNativeFromParcel(source);
        nativeSetPrefixString(mNativeContext, source.readString());
        nativeSetUSSDCodeLength(mNativeContext, source.readInt());
        // The flag travels as an int. Only 1 reads as true.
        nativeSetAllowNoPrefix(mNativeContext, source.readInt() == 1);
    }

    /**
     * Constructs TopUpParserSettings with specified prefix settings.
     *
     * @param topupPrefix top-up prefix settings.
     */
    public TopUpParserSettings(TopUpPrefix topupPrefix) {
        // The check runs before nativeConstruct, so a null argument throws before any native
        // object is created.
        if (topupPrefix == null) {
            throw new IllegalArgumentException("Constructor argument topupPrefix must not be null");
        }
        mNativeContext = nativeConstruct();
        // The preset is passed as the enum ordinal. Reordering TopUpPrefix changes which preset
        // the native side receives.
        nativeSetPreset(mNativeContext, topupPrefix.ordinal());
    }

    /**
     * Constructs TopUpParserSettings with custom prefix.
     *
     * @param prefixString custom prefix string.
     * @param ussdCodeLength length of the whole SIM top-up USSD code.
     */
    public TopUpParserSettings(String prefixString, int ussdCodeLength) {
        // Only null is rejected here. ussdCodeLength is passed on unchecked.
        if (prefixString == null) {
            throw new IllegalArgumentException("Constructor argument prefixString must not be null");
        }
        mNativeContext = nativeConstruct();
        // This goes through the public setters, so the values are stored exactly as later setter
        // calls would store them.
        setPrefixString(prefixString);
        setUSSDCodeLength(ussdCodeLength);
    }

    /**
     * @return whether No prefix option is checked by default.
     * @see #setAllowNoPrefix(boolean)
     */
    public boolean getAllowNoPrefix() {
        return nativeGetAllowNoPrefix(mNativeContext);
    }

    /**
     * @return current prefix string
     * @see #setPrefixString(String)
     */
    public String getPrefixString() {
        return nativeGetPrefixString(mNativeContext);
    }

    /**
     * @return length of the whole SIM top-up USSD code
     * @see #setUSSDCodeLength(int)
     */
    public int getUSSDCodeLength() {
        return nativeGetUSSDCodeLength(mNativeContext);
    }

    /**
     * Sets whether No prefix option is checked by default.
     *
     * @param allowNoPrefix whether No prefix option is checked by default.
     */
    public void setAllowNoPrefix(boolean allowNoPrefix) {
        nativeSetAllowNoPrefix(mNativeContext, allowNoPrefix);
    }

    /**
     * Sets the prefix string.
     *
     * @param prefixString the prefix string.
     */
    public void setPrefixString(String prefixString) {
        nativeSetPrefixString(mNativeContext, prefixString);
    }

    /**
     * Sets the length of the whole SIM top-up USSD code.
     *
     * @param ussdCodeLength the length of the whole SIM top-up USSD code.
     */
    public void setUSSDCodeLength(int ussdCodeLength) {
        nativeSetUSSDCodeLength(mNativeContext, ussdCodeLength);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The current native values are written, so a parcel carries changes made after
        // construction, including values a preset put in place.
        dest.writeString(nativeGetPrefixString(mNativeContext));
        dest.writeInt(nativeGetUSSDCodeLength(mNativeContext));
        dest.writeInt(nativeGetAllowNoPrefix(mNativeContext) ? 1 : 0);
    }

    /**
     * {@link android.os.Parcelable.Creator} interface for TopUpParserSettings, used only internally.
     */
    public static final Parcelable.Creator<TopUpParserSettings>
            CREATOR = new Parcelable.Creator<TopUpParserSettings>() {
        @Override
        public final TopUpParserSettings createFromParcel(Parcel source) {
            return new TopUpParserSettings(source);
        }
        @Override
        public final TopUpParserSettings[] newArray(int size) {
            return new TopUpParserSettings[size];
        }
    };

    public static enum TopUpPrefix {
        /**
         * Ordinals are 0, 1, 2 and 3 in declaration order. Insert new constants only at positions
         * that keep existing ordinals unchanged.
         */
        TOP_UP_PREFIX_123, TOP_UP_PREFIX_103, TOP_UP_PREFIX_131, TOP_UP_PREFIX_COUNT
    }

    public static native boolean nativeGetAllowNoPrefix(long nativeContext);
    public static native String nativeGetPrefixString(long nativeContext);
    public static native int nativeGetUSSDCodeLength(long nativeContext);
    public static native void nativeSetAllowNoPrefix(long nativeContext, boolean allow);
    private static native void nativeSetPreset(long nativeContext, int topUpPreset);
    public static native void nativeSetPrefixString(long nativeContext, String prefixString);
    public static native void nativeSetUSSDCodeLength(long nativeContext, int length);

    private static native long nativeConstruct();
}
