package com.lanlazo.misnapextractioncontroller;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.lanlazo.misnap.utils.Utils;

public class OrientationUtils {

    /**
     * Returns the native orientation (0-3) of the document: the camera rotation, turned one
     * more step when needsOrientationCorrection applies.
     */
    public static int getDocumentOrientation(Context context, int requestedOrientation) {
        // Example: 270 degrees maps to 3. When the correction applies, it wraps to (3 + 1) % 4 =
        // 0.
        int currentRotationMirrored = cameraRotationToNativeOrientation(Utils.getCameraRotationDegrees(context));
        if (needsOrientationCorrection(context, requestedOrientation)) {
            currentRotationMirrored = (currentRotationMirrored + 1) % 4;
        }
        return currentRotationMirrored;
    }

    /**
     * Returns the native orientation (0-3) of the device, derived from the camera rotation.
     */
    public static int getDeviceOrientation(Context context) {
        return cameraRotationToNativeOrientation(Utils.getCameraRotationDegrees(context));
    }

    private static boolean needsOrientationCorrection(Context context, int requestedOrientation) {
        // requested orientations 2 and 3 on a device whose basic orientation is 1 need one extra rotation step
        return (requestedOrientation == 2
                || requestedOrientation == 3) &&
                Utils.getDeviceBasicOrientation(context) == 1;
    }

    /**
     * Only 90, 180 and 270 map to 1, 2 and 3. Both 0 and any other value give 0.
     */
    public static int cameraRotationToNativeOrientation(int rotation) {
        int currentRotation = 0;
        switch (rotation) {
            case 90:
                currentRotation = 1;
                break;
            case 180:
                currentRotation = 2;
                break;
            case 270:
                currentRotation = 3;
                break;
        }
        return currentRotation;
    }

    /**
     * Example: REVERSE_PORTRAIT gives 3. Landscape and any value not listed here give 0.
     */
    public static int deviceOrientationToNativeOrientation(int orientation) {
        int currentOrientation = 0;
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                currentOrientation = 1;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                currentOrientation = 2;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                currentOrientation = 3;
                break;
        }
        return currentOrientation;
    }
}
