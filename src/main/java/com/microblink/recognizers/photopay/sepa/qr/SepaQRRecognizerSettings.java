package com.microblink.recognizers.photopay.sepa.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Class holding all the settings for SEPA QR Barcode Payment Slip Code Recognizer
 */
public class SepaQRRecognizerSettings extends RecognizerSettings {

    /**
     * Native method used to construct the class.
     */
    private static native long nativeConstruct();

    /**
     * Constructs recognizer settings with default settings.
     */
    public SepaQRRecognizerSettings(){
        mNativeContext = nativeConstruct();
    }


    /**
     * Enables expensive slow and thorough scan.
     * @param slowThoroughScan <code>true</code> for slow and thorough scan
     */
    public void setSlowThoroughScan(boolean slowThoroughScan) {
        // The flag is kept only in the native settings. It survives parcelling because
        // writeToParcel writes it.
        nativeSetSlowThoroughScan(mNativeContext, slowThoroughScan);
    }

    /**
     * Returns <code>true</code> if slow and thorough scan is enabled or <code>false</code> otherwise.
     * @return <code>true</code> if slow and thorough scan is enabled or <code>false</code> otherwise.
     */
    public boolean isSlowThoroughScan() {
        return nativeIsSlowThoroughScan(mNativeContext);
    }

    private static native void nativeSetSlowThoroughScan(long nativeContext, boolean slowThoroughScan);
    private static native boolean nativeIsSlowThoroughScan(long nativeContext);

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<SepaQRRecognizerSettings> CREATOR = new Parcelable.Creator<SepaQRRecognizerSettings>() {
        @Override
        public SepaQRRecognizerSettings createFromParcel(Parcel parcel) {
            return new SepaQRRecognizerSettings(parcel);
        }

        @Override
        public SepaQRRecognizerSettings[] newArray(int i) {
            return new SepaQRRecognizerSettings[i];
        }
    };

    /**
     * Builds defaults, then reads one byte. Only 1 gives true; any other byte gives false.
     */
    private SepaQRRecognizerSettings(Parcel in) {
        // first initialize defaults
        mNativeContext = nativeConstruct();
        // then parse arguments
        nativeSetSlowThoroughScan(mNativeContext, in.readByte() == (byte) 1);
    }

    /**
     * Writes the flag as one byte, 1 for true and 0 for false. This matches the single readByte in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        // do not forget to write arguments
        out.writeByte(nativeIsSlowThoroughScan(mNativeContext) ? (byte)1 : (byte)0);
    }
}
