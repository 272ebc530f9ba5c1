package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for Hungarian payment scan recognizer. Can be used to adjust the flow of the recognizer.
 */
public class HungarianSlipRecognizerSettings extends RecognizerSettings {
    public static final Parcelable.Creator<HungarianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<HungarianSlipRecognizerSettings>() {
        @Override
        public HungarianSlipRecognizerSettings createFromParcel(Parcel source) {
            return new HungarianSlipRecognizerSettings(source);
        }

        @Override
        public HungarianSlipRecognizerSettings[] newArray(int size) {
            return new HungarianSlipRecognizerSettings[size];
        }
    };

    public HungarianSlipRecognizerSettings() {
        super();
        // Creates the native settings object. mNativeContext is the handle passed to every native
        // getter and setter.
        mNativeContext = nativeConstruct();
    }

    /**
     * Set whether the recipient name should be read into the result.
     */
    public void setReadRecipientName(boolean shouldReadRecipientName) {
        nativeSetReadRecipientName(mNativeContext, shouldReadRecipientName);
    }

    /**
     * Check if setting for reading recipient name is enabled for this recognizer.
     * @return whether reading recipient name is enabled for this recognizer
     */
    public boolean shouldReadRecipientName() {
        return nativeShouldReadRecipientName(mNativeContext);
    }

    /**
     * Must mirror writeToParcel: one byte, where 1 enables reading the recipient name. Any other
     * value disables it.
     */
    private HungarianSlipRecognizerSettings(Parcel source) {
        mNativeContext = nativeConstruct();
        // read and set settings
        nativeSetReadRecipientName(mNativeContext, source.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is always written as one byte, 1 or 0. Adding a setting means writing it after
        // this byte and reading it in the same order in the Parcel constructor.
        dest.writeByte((byte) (nativeShouldReadRecipientName(mNativeContext) ? 1 : 0));
    }

    /** Native methods */
    private static native long nativeConstruct();

    private static native void nativeSetReadRecipientName(long pointer, boolean shouldReadRecipientName);

    private static native boolean nativeShouldReadRecipientName(long pointer);
}
