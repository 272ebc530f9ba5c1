/*
 * Holds configuration for a recognizer in a native object referenced by mNativeContext, with two
 * flags that turn reading of the recipient name and the recipient address on or off. Every setter
 * and getter forwards to a static native function using that handle, so Java keeps no copy of
 * either flag. For parcelling, the flags are written as two bytes in a fixed order. The private
 * Parcel constructor, reached through CREATOR, builds a new native object and reads the bytes back
 * in that same order.
 */
package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * This settings object is used for configuration of
 * the Slovak slip recognizer.
 * <p/>
 * You can configure this recognizer as follows:
 *
 * <ul>
 *   <li>shouldReadRecipientName - enables or disables recipient name reading.</li>
 *   <li>shouldReadRecipientAddress - enables or disables recipient address reading.</li>
 * </ul>
 *
 */
public class SlovakSlipRecognizerSettings extends RecognizerSettings {

    public SlovakSlipRecognizerSettings() {
        // The native object has to exist before any accessor runs, since each native call is given
        // mNativeContext.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    private static native void nativeSetReadRecipientName(long nativeContext, boolean read);

    private static native boolean nativeShouldReadRecipientName(long nativeContext);

    /**
     * The value is stored only in the native object, and the getter below reads it back from
     * there.
     */
    public void setReadRecipientName(boolean read) {
        nativeSetReadRecipientName(mNativeContext, read);
    }

    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(mNativeContext);
    }

    private static native void nativeSetReadRecipientAddress(long nativeContext, boolean read);

    private static native boolean nativeShouldReadRecipientAddress(long nativeContext);

    /**
     * This works like the name flag: the value lives only in the native object.
     */
    public void setReadRecipientAddress(boolean read) {
        nativeSetReadRecipientAddress(mNativeContext, read);
    }

    public boolean shouldReadRecipientAddress() {
        return nativeShouldReadRecipientAddress(mNativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name flag is written first and the address flag second; the Parcel constructor reads
        // them in this order, so changing one side requires changing the other.
        dest.writeByte((byte) (nativeShouldReadRecipientName(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldReadRecipientAddress(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<SlovakSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakSlipRecognizerSettings>() {
        @Override
        public SlovakSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SlovakSlipRecognizerSettings(in);
        }

        @Override
        public SlovakSlipRecognizerSettings[] newArray(int size) {
            return new SlovakSlipRecognizerSettings[size];
        }
    };

    /**
     * This constructor is private, so a parcel is turned back into settings only through CREATOR.
     */
    private SlovakSlipRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // The first byte is the name flag; only a value of 1 restores true.
        nativeSetReadRecipientName(mNativeContext, in.readByte() == 1);
        // The second byte is the address flag, read under the same rule that only 1 means true.
        nativeSetReadRecipientAddress(mNativeContext, in.readByte() == 1);
    }
}
