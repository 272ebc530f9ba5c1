package com.microblink.recognizers.detector;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.detectors.DetectorSettings;
import com.microblink.recognizers.settings.RecognizerSettings;

import java.util.Objects;

/**
 * Class <code>DetectorRecognizerSettings</code> is used to configure the detector which is used
 * in detector based recognizers.
 *
 * DetectorSettings can be given to this class using constructor or setter method
 * setDetectorSettings(DetectorSettings).
 */
public class DetectorRecognizerSettings extends RecognizerSettings{
    
    /**
     * Kept so writeToParcel can write the settings out again; it also keeps that object reachable
     * as long as this one.
     */
    private DetectorSettings detectorSettings = null;
    
    /**
     * Creates a new DetectorRecognizerSettings object using given DetectorSettings. If you want, you
     * can also set it later using setDetectorSettings().
     * @param detSet Settings that will be used in underlying detector.
     */
    public DetectorRecognizerSettings(DetectorSettings detSet) {
        mNativeContext = nativeConstruct();
        setDetectorSettings(detSet);
    }
    
    private static native long nativeConstruct();
    
    /**
     * Sets the settings for detector that will be used by this recognizer.
     * @param detSet settings that will be used in underlying detector.
     */
    public void setDetectorSettings(DetectorSettings detSet) {
        // A null argument throws NullPointerException here, before the field or the native link
        // changes, so earlier settings stay in place.
        Objects.requireNonNull(detSet, "DetectorSettings cannot be null!");
        detectorSettings = detSet;
        nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
    }
    
    private static native void nativeSetDetectorSettings(long nativeContext, long nativeDetSet);
    
    /**
     * Private constructor used for creating DetectorRecognizerSettings object in deserialization process.
     * @param in parcel from which object is being read
     */
    private DetectorRecognizerSettings(Parcel in) {
        mNativeContext = nativeConstruct();
        // Must mirror writeToParcel, which writes only this one parcelable. The DetectorSettings
        // class loader lets the concrete subclass be found.
        detectorSettings = in.readParcelable(DetectorSettings.class.getClassLoader());
        nativeSetDetectorSettings(mNativeContext, detectorSettings.getNativeContext());
    }
    
    public static final Parcelable.Creator<DetectorRecognizerSettings> CREATOR = new Parcelable.Creator<DetectorRecognizerSettings>() {
        public DetectorRecognizerSettings createFromParcel(Parcel in) {
            return new DetectorRecognizerSettings(in);
        }

        public DetectorRecognizerSettings[] newArray(int size) {
            return new DetectorRecognizerSettings[size];
        }
    };
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Not null here, since every public path goes through setDetectorSettings.
        parcel.writeParcelable(detectorSettings, 0);
    }
}
