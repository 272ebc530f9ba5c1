package com.microblink.recognizers.photopay.czechia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * The single option lives in the native object referenced by mNativeContext. The accessors only
 * forward to it.
 */
public class CzechQRCodeRecognizerSettings extends RecognizerSettings {

    public CzechQRCodeRecognizerSettings() {
        this.mNativeContext = nativeConstruct();
    }

    /**
     * Enables slow but more thorough scan.
     *
     * @param slowThoroughScan Set to true to enable more thorough scan.
     */
    public void setSlowThoroughScan(boolean slowThoroughScan) {
        nativeSetSlowThoroughScan(mNativeContext, slowThoroughScan);
    }

    /**
     * Returns whether slow but more thorough scan is enabled.
     * @return true if slow but more thorough scan is enabled, false otherwise.
     */
    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte holds the thorough-scan flag. The parcel constructor reads exactly one byte
        // back, so both must change together.
        dest.writeByte(nativeIsSlowThoroughScan(mNativeContext) ? (byte) 1 : 0);
    }

    /**
     * A new native object is created before the flag is applied. Only byte 1 restores true.
     */
    protected CzechQRCodeRecognizerSettings(Parcel source) {
        mNativeContext = nativeConstruct();
        nativeSetSlowThoroughScan(mNativeContext, source.readByte() == 1);
    }

    public static final Parcelable.Creator<CzechQRCodeRecognizerSettings> CREATOR = new Parcelable.Creator<CzechQRCodeRecognizerSettings>() {
        public CzechQRCodeRecognizerSettings createFromParcel(Parcel source) {
            return new CzechQRCodeRecognizerSettings(source);
        }

        public CzechQRCodeRecognizerSettings[] newArray(int size) {
            return new CzechQRCodeRecognizerSettings[size];
        }
    };

    private native static long nativeConstruct();
    private native static void nativeSetSlowThoroughScan(long nativeContext, boolean slowThoroughScan);
    private native static boolean nativeIsSlowThoroughScan(long nativeContext);
}
