package com.microblink.recognizers.photopay.uk.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 * Settings for United Kingdom QR code recognizer. Currently there are no additional settings.
 */
public class UnitedKingdomQRCodeRecognizerSettings extends RecognizerSettings {
    /**
     * Creates native context for United Kingdom QR code settings.
     */
    private static native long nativeConstruct();

    /**
     * Creates instance of the <code>UnitedKingdomQRCodeRecognizerSettings</code>.
     */
    public UnitedKingdomQRCodeRecognizerSettings() {
        mNativeContext = nativeConstruct();
    }

    public static final Parcelable.Creator<UnitedKingdomQRCodeRecognizerSettings> CREATOR = new Parcelable.Creator<UnitedKingdomQRCodeRecognizerSettings>() {
        @Override
        public UnitedKingdomQRCodeRecognizerSettings createFromParcel(Parcel source) {
            // The parcel is ignored because writeToParcel writes nothing. Any setting added later
            // has to be both written there and read back here, in the same order.
            return new UnitedKingdomQRCodeRecognizerSettings();
        }

        @Override
        public UnitedKingdomQRCodeRecognizerSettings[] newArray(int size) {
            return new UnitedKingdomQRCodeRecognizerSettings[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // no customized settings
    }
}
