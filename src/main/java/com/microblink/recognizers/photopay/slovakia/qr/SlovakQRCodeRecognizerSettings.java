/*
 * Holds configuration for a recognizer in a native object referenced by mNativeContext, and each
 * accessor forwards to a static native function with that handle. The only setting is a slow
 * thorough scan flag. For parcelling, the flag is written as a single byte, and the Parcel
 * constructor creates a new native object and sets the flag from that byte.
 */
package com.microblink.recognizers.photopay.slovakia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * This settings object is used for configuration of
 * the Slovak QR code recognizer.
 * <p/>
 * You can configure this recognizer as follows:
 *
 * <ul>
 *     <li>Slow and thorough scan mode.</li>
 * </ul>
 *
 */
public class SlovakQRCodeRecognizerSettings extends RecognizerSettings {

    public SlovakQRCodeRecognizerSettings() {
        // The native object is created first, because every later native call takes mNativeContext
        // as its handle.
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    private static native void nativeSetSlowThoroughScan(long nativeContext, boolean slowThorough);

    private static native boolean nativeIsSlowThoroughScan(long nativeContext);

    public void setSlowThoroughScan(boolean slowThorough) {
        nativeSetSlowThoroughScan(mNativeContext, slowThorough);
    }

    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value is read from native memory, not from a Java field, and written as one byte: 1
        // for true, 0 for false.
        dest.writeByte((byte) (nativeIsSlowThoroughScan(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<SlovakQRCodeRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakQRCodeRecognizerSettings>() {
        @Override
        public SlovakQRCodeRecognizerSettings createFromParcel(Parcel in) {
            return new SlovakQRCodeRecognizerSettings(in);
        }

        @Override
        public SlovakQRCodeRecognizerSettings[] newArray(int size) {
            return new SlovakQRCodeRecognizerSettings[size];
        }
    };

    /**
     * This constructor builds a new native object instead of reusing the one that was parcelled,
     * then sets the flag from the byte written by writeToParcel.
     */
    protected SlovakQRCodeRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // Any byte other than 1 restores false.
        nativeSetSlowThoroughScan(mNativeContext, in.readByte() == 1);
    }
}
