package com.microblink.recognizers.photopay.croatia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings which can be used to configure Croatian QR code recognition.
 */
public class CroatianQRCodeRecognizerSettings extends RecognizerSettings {

    /**
     * Construct settings necessary for CroatianQRCodeRecognizer.
     */
    public CroatianQRCodeRecognizerSettings() {
        super();
        // mNativeContext is the handle every getter and setter below passes to native code.
        mNativeContext = nativeConstruct();
    }

    /**
     * Set to true to use data sanitization and fixing of common mispelled characters. This can help in
     * recognition of speckled (fuzzy) barcodes.
     * @param useDataSanitization new value for data sanitization flag.
     */
    public void setUseDataSanitization(boolean useDataSanitization) {
        nativeSetUseDataSanitization(mNativeContext, useDataSanitization);
    }

    /**
     * If true, data sanitization and fixing of common mispelled characters will be used.
     * @return value of data sanitization flag.
     */
    public boolean shouldUseDataSanitization() {
        return nativeShouldUseDataSanitization(mNativeContext);
    }

    /**
     * Enables or disables slow thorough scanning.
     * @param value true to enable this, false to disable
     */
    public void setSlowThoroughScan(boolean value) {
        // The value is stored only on the native side, and this object keeps no copy.
        nativeSetSlowThoroughScan(mNativeContext, value);
    }

    /**
     * Reports if Slow Thorough scanning is enabled.
     * @return True if Slow Thorough scan is enabled, false otherwise.
     */
    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    // native methods

    private static native long nativeConstruct();

    private static native void nativeSetUseDataSanitization(long nativeContext, boolean useDataSanitization);

    private static native boolean nativeShouldUseDataSanitization(long nativeContext);

    private static native void nativeSetSlowThoroughScan(long nativeContext, boolean value);

    private static native boolean nativeIsSlowThoroughScan(long nativeContext);

    // Parcelable stuff below
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The slow thorough scan byte is written before the sanitization byte. This order differs
        // from the PDF417 settings, and the Parcel constructor must follow this one.
        dest.writeByte((byte) (nativeIsSlowThoroughScan(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldUseDataSanitization(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<CroatianQRCodeRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianQRCodeRecognizerSettings>() {
        @Override
        public CroatianQRCodeRecognizerSettings createFromParcel(Parcel source) {
            return new CroatianQRCodeRecognizerSettings(source);
        }

        @Override
        public CroatianQRCodeRecognizerSettings[] newArray(int size) {
            return new CroatianQRCodeRecognizerSettings[size];
        }
    };

    /**
     * Starts from a fresh native object with default values, then applies the parcelled flags.
     */
    private CroatianQRCodeRecognizerSettings(Parcel in) {
        super();
        mNativeContext = nativeConstruct();
        // Only a byte of exactly 1 turns an option on.
        nativeSetSlowThoroughScan(mNativeContext, in.readByte() == 1);
        nativeSetUseDataSanitization(mNativeContext, in.readByte() == 1);
    }

}
