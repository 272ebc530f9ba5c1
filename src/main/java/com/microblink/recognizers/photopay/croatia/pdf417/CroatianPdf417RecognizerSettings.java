package com.microblink.recognizers.photopay.croatia.pdf417;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings which can be used to configure Croatian PDF417 recognition.
 */
public class CroatianPdf417RecognizerSettings extends RecognizerSettings {

    /**
     * Construct settings necessary for CroatianPdf417Recognizer.
     */
    public CroatianPdf417RecognizerSettings() {
        super();
        // mNativeContext is the handle every getter and setter below passes to native code.
        mNativeContext = nativeConstruct();
    }

    /**
     * Instruct recognizer to recognize uncertain slips that would be rejected otherwise. Use this option to increase
     * recognition rate for badly printed Croatian slips. Be aware that this will increase false recognition rate,
     * which can cause incorrect recognition to occur.
     * @param uncertain if uncertain scan should be enabled.
     */
    public void setUncertainScanning(boolean uncertain) {
        // The value is stored only on the native side, and this object keeps no copy.
        nativeSetUncertainScanning(mNativeContext, uncertain);
    }

    /**
     * Reports if uncertain scanning is enabled.
     * @return True if uncertain scan is enabled, false otherwise.
     */
    public boolean isUncertainScanMode() {
        return nativeIsUncertainScanning(mNativeContext);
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

    // native methods

    private static native long nativeConstruct();

    private static native void nativeSetUncertainScanning(long nativeContext, boolean uncertain);

    private static native boolean nativeIsUncertainScanning(long nativeContext);

    private static native void nativeSetUseDataSanitization(long nativeContext, boolean useDataSanitization);

    private static native boolean nativeShouldUseDataSanitization(long nativeContext);

    // Parcelable stuff below
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two bytes: uncertain scanning first, then data sanitization. The Parcel
        // constructor must read them in this same order.
        dest.writeByte((byte) (nativeIsUncertainScanning(mNativeContext) ? 1 : 0));
        dest.writeByte((byte) (nativeShouldUseDataSanitization(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<CroatianPdf417RecognizerSettings> CREATOR = new Parcelable.Creator<CroatianPdf417RecognizerSettings>() {
        @Override
        public CroatianPdf417RecognizerSettings createFromParcel(Parcel source) {
            return new CroatianPdf417RecognizerSettings(source);
        }

        @Override
        public CroatianPdf417RecognizerSettings[] newArray(int size) {
            return new CroatianPdf417RecognizerSettings[size];
        }
    };

    /**
     * Creates a fresh native object with default values, then applies the two bytes written by
     * writeToParcel.
     */
    private CroatianPdf417RecognizerSettings(Parcel in) {
        super();
        mNativeContext = nativeConstruct();
        // Only a byte of exactly 1 is read as true. Any other value turns the option off.
        nativeSetUncertainScanning(mNativeContext, in.readByte() == 1);
        nativeSetUseDataSanitization(mNativeContext, in.readByte() == 1);
    }
}
