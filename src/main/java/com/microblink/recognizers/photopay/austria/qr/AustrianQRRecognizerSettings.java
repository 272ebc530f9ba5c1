package com.microblink.recognizers.photopay.austria.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Class <code>AustrianQRRecognizerSettings</code> is used to configure the Austrian QR recognizer
 */
public class AustrianQRRecognizerSettings extends RecognizerSettings {

    /**
     * Creates a new <code>AustrianQRRecognizerSettings</code> object with default configuration.
     */
    public AustrianQRRecognizerSettings() {
        mNativeContext = nativeConstruct();
    }

    private static native long nativeConstruct();

    /**
     * Sets the slow-scan mode for this recognizer.
     *
     * @param slowThoroughScan
     *            the new slow-scan mode value
     */
    public void setSlowThoroughScan(boolean slowThoroughScan) {
        // Stored only in the native object; isSlowThoroughScan and writeToParcel both read it back
        // from there.
        nativeSetSlowThoroughScan(mNativeContext, slowThoroughScan);
    }


    private static native void nativeSetSlowThoroughScan(long nativeContext, boolean slowThoroughScan);

    /**
     * Returns if recognizer is in slow-scan mode.
     *
     * @return true if recognizer is in slow-scan mode, false otherwise
     * @see #setSlowThoroughScan(boolean)
     */
    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    private static native boolean nativeIsSlowThoroughScan(long nativeContext);

    private AustrianQRRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // Reads the single byte written by writeToParcel; only 1 gives true, any other value
        // leaves slow scan off.
        nativeSetSlowThoroughScan(mNativeContext, in.readByte() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is read from the native object, since no Java field holds it, so whatever
        // setSlowThoroughScan stored is what gets written.
        dest.writeByte(nativeIsSlowThoroughScan(mNativeContext) ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<AustrianQRRecognizerSettings> CREATOR = new Parcelable.Creator<AustrianQRRecognizerSettings>() {
        public AustrianQRRecognizerSettings createFromParcel(Parcel in) {
            return new AustrianQRRecognizerSettings(in);
        }

        public AustrianQRRecognizerSettings[] newArray(int size) {
            return new AustrianQRRecognizerSettings[size];
        }
    };
}
