package com.microblink.recognizers.photopay.slovenia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for slovenian QR code recognizer.
 */
public class SlovenianQRCodeRecognizerSettings extends RecognizerSettings {
    /**
     * Creates native context for slovenian QR code settings.
     */
    private static native long nativeConstruct();

    /**
     * Sets slow and thorough QR code scan.
     * @param enable if true, slow and thorough scan is enabled.
     */
    private static native void nativeSetSlowThoroughScan(long nativeContext, boolean enable);

    /**
     * Whether enabled or not slow and thorough QR code scan.
     * @return true if slow and thorough scan is set.
     */
    private static native boolean nativeIsSlowThoroughScan(long nativeContext);

    /**
     * Creates instance of the <code>SlovenianQRCodeRecognizerSettings</code>.
     */
    public SlovenianQRCodeRecognizerSettings() {
        // Each instance builds its own native context, and every getter and setter below reads or
        // writes through it.
        mNativeContext = nativeConstruct();
    }

    /**
     * Sets slow and thorough QR code scan.
     * @param enable if true, slow and thorough scan is enabled.
     */
    public void setSlowThoroughScan(boolean enable) { nativeSetSlowThoroughScan(mNativeContext, enable); }

    /**
     * Whether enabled or not slow and thorough QR code scan.
     * @return true if slow and thorough scan is set.
     */
    public boolean isSlowThoroughScan() { return nativeIsSlowThoroughScan(mNativeContext); }

    /**
     * This writes exactly one byte: 1 when slow thorough scan is on, 0 when it is off. The parcel
     * constructor reads that same single byte, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write slow thorough scan setting
        dest.writeByte((byte) (nativeIsSlowThoroughScan(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<SlovenianQRCodeRecognizerSettings> CREATOR = new Parcelable.Creator<SlovenianQRCodeRecognizerSettings>() {
        @Override
        public SlovenianQRCodeRecognizerSettings createFromParcel(Parcel source) {
            return new SlovenianQRCodeRecognizerSettings(source);
        }

        @Override
        public SlovenianQRCodeRecognizerSettings[] newArray(int size) {
            return new SlovenianQRCodeRecognizerSettings[size];
        }
    };

    private SlovenianQRCodeRecognizerSettings(Parcel source) {
        // A fresh native context is built before the flag is applied, so the unparcelled copy gets
        // its own native settings object.
        mNativeContext = nativeConstruct();

        // read slow thorough scan setting
        boolean slowThoroughScanSetting = source.readByte() == 1;
        // Only a byte equal to 1 turns the scan on, and any other value reads as off.
        nativeSetSlowThoroughScan(mNativeContext, slowThoroughScanSetting);
    }
}
