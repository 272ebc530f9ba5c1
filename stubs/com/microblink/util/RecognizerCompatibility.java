// Stands in for MicroBlink's RecognizerCompatibility (MicroBlink SDK, not served): scanning needs a
// camera, autofocus is what the device reports.
package com.microblink.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.microblink.hardware.camera.CameraType;

public final class RecognizerCompatibility {

    private RecognizerCompatibility() {
    }

    public static RecognizerCompatibilityStatus getRecognizerCompatibilityStatus(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ? RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED
                : RecognizerCompatibilityStatus.NO_CAMERA;
    }

    public static boolean cameraHasAutofocus(CameraType cameraType, Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }
}
