package com.microblink.detectors;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.secured.SecurityInitializer;

/**
 * Base class for detector settings.
 */
public abstract class DetectorSettings implements Parcelable {
    /** Pointer to native detector settings */
    public long mNativeContext = 0;
    
    public long getNativeContext() {
        return mNativeContext;
    }

    public DetectorSettings() {
        // Runs before any subclass constructor body, so security is initialized before subclasses
        // touch native code.
        SecurityInitializer.initialize();
    }

    /**
     * Disposes native context. This method is called automatically by GC so it
     * should not be called explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Zero means no native settings were created.
        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    private static native void nativeDestruct(long nativeContext);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
