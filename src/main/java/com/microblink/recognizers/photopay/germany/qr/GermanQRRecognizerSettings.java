package com.microblink.recognizers.photopay.germany.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for German QR recognizer. Can be used to adjust the flow of the recognizer.
 */
public class GermanQRRecognizerSettings extends RecognizerSettings {
    public static final Parcelable.Creator<GermanQRRecognizerSettings> CREATOR = new Parcelable.Creator<GermanQRRecognizerSettings>() {
        @Override
        public GermanQRRecognizerSettings createFromParcel(Parcel source) {
            return new GermanQRRecognizerSettings(source);
        }

        @Override
        public GermanQRRecognizerSettings[] newArray(int size) {
            return new GermanQRRecognizerSettings[size];
        }

    };

    /**
     * Creates the native settings object. Every getter and setter passes mNativeContext to the
     * native side, so it must be set before any of them runs.
     */
    public GermanQRRecognizerSettings() {
        super();
        mNativeContext = nativeConstruct();
    }

    /**
     * Set if scanning should be slower but more thorough.
     *
     * @param allowSlowThoroughScan if true, scanning is slower but more thorough
     */
    public void setSlowThoroughScan(boolean allowSlowThoroughScan) {
        nativeSetSlowThoroughScan(mNativeContext, allowSlowThoroughScan);
    }

    /**
     * @return whether to allow slower scanning or not.
     */
    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    /**
     * Must read exactly what writeToParcel writes: one byte, where 1 means a slow thorough scan.
     * Any other byte value is read as false.
     */
    private GermanQRRecognizerSettings(Parcel source) {
        mNativeContext = nativeConstruct();

        // read and set settings
        nativeSetSlowThoroughScan(mNativeContext, source.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write settings to parcel
        dest.writeByte((byte) (nativeIsSlowThoroughScan(mNativeContext) ? 1 : 0));
    }

    /** Native methods */
    private static native long nativeConstruct();

    private static native void nativeSetSlowThoroughScan(long pointer, boolean allowSlowThoroughScan);

    private static native boolean nativeIsSlowThoroughScan(long pointer);
}
