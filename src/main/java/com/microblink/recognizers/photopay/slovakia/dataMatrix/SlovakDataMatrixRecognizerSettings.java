/*
 * Holds configuration for a recognizer in a native object whose handle is kept in mNativeContext;
 * every public method forwards to a static native function with that handle. Its only option is a
 * slow thorough scan flag. Parcelling writes that flag as one byte, and the Parcel constructor
 * builds a fresh native object and restores the flag into it.
 */
package com.microblink.recognizers.photopay.slovakia.dataMatrix;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SlovakDataMatrixRecognizerSettings extends RecognizerSettings {

    public SlovakDataMatrixRecognizerSettings() {
        // The native object must exist before any setter or getter runs, because each native call
        // receives mNativeContext.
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
        // Reads the flag back from native memory and writes it as a single byte, 1 or 0, which the
        // Parcel constructor reads back.
        dest.writeByte((byte) (nativeIsSlowThoroughScan(mNativeContext) ? 1 : 0));
    }

    public static final Parcelable.Creator<SlovakDataMatrixRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakDataMatrixRecognizerSettings>() {
        @Override
        public SlovakDataMatrixRecognizerSettings createFromParcel(Parcel in) {
            return new SlovakDataMatrixRecognizerSettings(in);
        }

        @Override
        public SlovakDataMatrixRecognizerSettings[] newArray(int size) {
            return new SlovakDataMatrixRecognizerSettings[size];
        }
    };

    public SlovakDataMatrixRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // Only a byte equal to 1 restores true; any other value, including 0, gives false.
        nativeSetSlowThoroughScan(mNativeContext, in.readByte() == 1);
    }

}
