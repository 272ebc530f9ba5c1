/*
 * Maps orientation inputs onto a 0 to 3 scale. Camera rotation degrees and ActivityInfo screen
 * orientation codes each map to 0–3, and any unmatched input falls to 0. The DL document
 * orientation starts from the mapped camera rotation and moves one step forward when
 * shouldRotateOrientation90 holds, meaning a progress value of 2 or 3 on a portrait device. The
 * barcode variants work from the basic device orientation instead, and the document one returns
 * only 1 or 2.
 */
package com.lanlazo.misnaphybridcontroller;

import android.content.Context;
import android.content.res.Configuration;

import com.lanlazo.misnap.utils.Utils;

public class OrientationUtils {

    public static int getDlDocumentOrientation(Context context, int dlProgressOrientation) {
        int deviceOrientation = cameraRotationToNativeOrientation(Utils.getCameraRotationDegrees(context));

        if (shouldRotateOrientation90(context, dlProgressOrientation)) {
            // Steps forward and wraps with modulo 4. For example, 270 degrees maps to 3, so 3 + 1
            // wraps to 0.
            deviceOrientation++;
            deviceOrientation %= 4;
        }
        return deviceOrientation;
    }

    public static int getDlDeviceOrientation(Context context) {
        int cameraRotationDegrees = Utils.getCameraRotationDegrees(context);

        return cameraRotationToNativeOrientation(cameraRotationDegrees);
    }

    public static boolean shouldRotateOrientation90(Context context, int dlProgressOrientation) {
        return ((dlProgressOrientation == 2 || dlProgressOrientation == 3) && Utils.getDeviceBasicOrientation(context) == Configuration.ORIENTATION_PORTRAIT);
    }

    public static int getBarcodeDocumentOrientation(Context context, int dlProgressOrientation) {
        // Defaults to 2. Only the same portrait-and-progress-2-or-3 test used by
        // shouldRotateOrientation90 yields 1.
        int documentOrientation = 2;

        if (Utils.getDeviceBasicOrientation(context) == Configuration.ORIENTATION_PORTRAIT && (dlProgressOrientation == 3 || dlProgressOrientation == 2)) {
            documentOrientation = 1;
        }

        return documentOrientation;
    }

    public static int getBarcodeDeviceOrientation(Context context) {
        // Returns the Utils value unmapped, unlike getDlDeviceOrientation, which converts rotation
        // degrees.
        return Utils.getDeviceBasicOrientation(context);
    }

    public static int cameraRotationToNativeOrientation(int cameraRotationDegrees) {
        int nativeOrientation = 0;

        // Only exact values 0, 90, 180 and 270 match. Any other value, such as 45 or -90, keeps
        // the default 0.
        switch (cameraRotationDegrees) {
            case 0:
                nativeOrientation = 0;
                break;
            case 90:
                nativeOrientation = 1;
                break;
            case 180:
                nativeOrientation = 2;
                break;
            case 270:
                nativeOrientation = 3;
                break;
        }

        return nativeOrientation;
    }

    public static int deviceOrientationToNativeOrientation(int deviceOrientation) {
        int nativeOrientation = 0;

        // Any other code falls through to 0, which cannot be told apart from landscape.
        switch (deviceOrientation) {
            case 0: // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                nativeOrientation = 0;
                break;
            case 1: // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                nativeOrientation = 1;
                break;
            case 8: // ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                nativeOrientation = 2;
                break;
            case 9: // ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                nativeOrientation = 3;
                break;
        }

        return nativeOrientation;
    }
}
