package com.microblink.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for tuning Slovenian slip recognizer. To specify which fields should be read,
 * use {@link #setReadRecipientName(boolean)} and {@link #setReadPaymentDescription(boolean)}.
 */
public class SlovenianSlipRecognizerSettings extends RecognizerSettings {
    /**
     * Creates native context for Slovenian slip settings.
     */
    private static native long nativeConstruct();

    /**
     * Whether payment description should be read or not.
     * @param enable if true, payment description will be read from slovenian slips.
     */
    private static native void nativeSetReadPaymentDescription(long nativeContext, boolean enable);

    /**
     * Whether payment description should or not be read.
     * @return true if payment description will be read from slovenian slips.
     */
    private static native boolean nativeShouldReadPaymentDescription(long nativeContext);

    /**
     * Whether recipient name should be read or not.
     * @param enable if true, recipient name will be read from slovenian slips.
     */
    private static native void nativeSetReadRecipientName(long nativeContext, boolean enable);

    /**
     * Whether recipient name should or not be read.
     * @return true if recipient name will be read from slovenian slips.
     */
    private static native boolean nativeShouldReadRecipientName(long nativeContext);

    /**
     * Creates instance of the <code>SlovenianSlipRecognizerSettings</code>.
     */
    public SlovenianSlipRecognizerSettings() {
        // The default values of both read flags are whatever the new native context starts with.
        mNativeContext = nativeConstruct();
    }

    /**
     * Whether payment description should be read or not.
     * @param enable if true, payment description will be read from slovenian slips.
     */
    public void setReadPaymentDescription(boolean enable) {
        nativeSetReadPaymentDescription(mNativeContext, enable);
    }

    /**
     * Whether payment description should or not be read.
     * @return true if payment description will be read from slovenian slips.
     */
    public boolean shouldReadPaymentDescription() {
        return nativeShouldReadPaymentDescription(mNativeContext);
    }

    /**
     * Whether recipient name should be read or not.
     * @param enable if true, recipient name will be read from slovenian slips.
     */
    public void setReadRecipientName(boolean enable) {
        nativeSetReadRecipientName(mNativeContext, enable);
    }

    /**
     * Whether recipient name should or not be read.
     * @return true if recipient name will be read from slovenian slips.
     */
    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(mNativeContext);
    }

    public static final Parcelable.Creator<SlovenianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SlovenianSlipRecognizerSettings>() {
        @Override
        public SlovenianSlipRecognizerSettings createFromParcel(Parcel source) {
            return new SlovenianSlipRecognizerSettings(source);
        }

        @Override
        public SlovenianSlipRecognizerSettings[] newArray(int size) {
            return new SlovenianSlipRecognizerSettings[size];
        }
    };

    private SlovenianSlipRecognizerSettings(Parcel source) {
        // A new native context is created first, and the parcelled flags are then copied into it.
        mNativeContext = nativeConstruct();

        // read customized settings
        boolean payDescription = source.readByte() == 1;
        // The bytes are read in a fixed order, payment description first and recipient name
        // second, mirroring writeToParcel. If either side's order changes, the two flags swap.
        nativeSetReadPaymentDescription(mNativeContext, payDescription);

        // Only a byte equal to 1 enables reading, and any other value disables it.
        boolean recName = source.readByte() == 1;
        nativeSetReadRecipientName(mNativeContext, recName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write customized settings
        byte shouldReadPaymentDescription = (byte) (nativeShouldReadPaymentDescription(mNativeContext) ? 1 : 0);
        // The first byte is the payment description flag, written as 1 when enabled and 0 when
        // not.
        dest.writeByte(shouldReadPaymentDescription);

        byte shouldReadRecipientName = (byte) (nativeShouldReadRecipientName(mNativeContext) ? 1 : 0);
        // The second byte is the recipient name flag. The parcel constructor reads it after the
        // payment description byte.
        dest.writeByte(shouldReadRecipientName);
    }
}
