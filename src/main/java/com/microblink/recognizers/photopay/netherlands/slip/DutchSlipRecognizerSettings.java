package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

/**
 *     Class holding all the settings for Dutch Payment Slip Recognizer
 */

public class DutchSlipRecognizerSettings extends RecognizerSettings{
    /**
     * Native methods used to construct the class. Invoke native methods.
     */
    private static long nativeConstruct() {
        return constructNative();
    }

    /**
     * Constructs recognizer settings with default settings.
     */
    public DutchSlipRecognizerSettings(){
        mNativeContext = nativeConstruct();
    }

    /**
     * Gets the vertical percentage of image height from where OCR line should be detected
     * @return the Y coordinate of OCR line top detection
     */
    public float getOcrLineDetectionStartPercentage() {
        return nativeGetOcrLineDetectionStartPercentage(mNativeContext);
    }

    /**
     * Sets the vertical percentage of image height from where OCR line should be detected
     * @param percentage the Y coordinate of OCR line top detection
     */
    public void setOcrLineDetectionStartPercentage(float percentage) {
        // Stores the value in the native settings. No range check is made on this side.
        nativeSetOcrLineDetectionStartPercentage(mNativeContext, percentage);
    }

    private static float nativeGetOcrLineDetectionStartPercentage(long nativeContext) {
        return nativeValues(nativeContext).getFloat("OcrLineDetectionStartPercentage");
    }
    private static void nativeSetOcrLineDetectionStartPercentage(long nativeContext, float percentage) {
        nativeValues(nativeContext).putFloat("OcrLineDetectionStartPercentage", percentage);
    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<DutchSlipRecognizerSettings> CREATOR = new Parcelable.Creator<DutchSlipRecognizerSettings>() {
        @Override
        public DutchSlipRecognizerSettings createFromParcel(Parcel parcel) {
            // Unlike the settings without fields, this reads the parcel, so it must match
            // writeToParcel.
            return new DutchSlipRecognizerSettings(parcel);
        }

        @Override
        public DutchSlipRecognizerSettings[] newArray(int i) {
            return new DutchSlipRecognizerSettings[i];
        }
    };

    /**
     * Builds native defaults first so a context exists before the parcelled value is applied.
     * Reads exactly one float.
     */
    private DutchSlipRecognizerSettings(Parcel in) {
        // first initialize defaults
        mNativeContext = nativeConstruct();
        // then parse arguments
        nativeSetOcrLineDetectionStartPercentage(mNativeContext, in.readFloat());
    }

    /**
     * Writes exactly one float, the detection start percentage. A new setting must be written here
     * and read at the same position in the Parcel constructor, or later reads shift.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        // do not forget to write arguments
        out.writeFloat(nativeGetOcrLineDetectionStartPercentage(mNativeContext));
    }
}
