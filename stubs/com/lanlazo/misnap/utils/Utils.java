// Stand-in for the MiSnap SDK's Utils (not served): the local broadcasts between the capture screen and
// the camera manager, and the device and camera orientation helpers.
package com.lanlazo.misnap.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class Utils {
    private static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private Utils() {
    }

    public static void broadcastMsgToMiSnap(Context context, int messageId) {
        broadcastMsgToMiSnap(context, messageId, null);
    }

    public static void broadcastMsgToMiSnap(Context context, int messageId, String param) {
        Intent intent = new Intent("MISNAP_BROADCASTER").putExtra("MISNAP_BROADCAST_MESSAGE_ID", messageId);
        if (param != null) intent.putExtra("MISNAP_BROADCAST_MESSAGE_PARAM1", param);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendMsgToCameraMgr(Context context, int messageId) {
        sendMsgToCameraMgr(context, messageId, -1);
    }

    public static void sendMsgToCameraMgr(Context context, int messageId, int param) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CAMERA__MANAGER_BROADCASTER")
                .putExtra("CAM_BROADCAST_MESSAGE_ID", messageId)
                .putExtra("CAM_BROADCAST_MESSAGE_PARAM1", param));
    }

    public static void setCameraFacing(int useFrontCamera) {
        cameraFacing = useFrontCamera == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getDeviceBasicOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    private static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
    }

    /** The ActivityInfo.SCREEN_ORIENTATION_* the device is held in. */
    public static int getDeviceOrientation(Context context) {
        boolean naturalPortrait = getDeviceBasicOrientation(context) == 1
                == (getDisplayRotation(context) % 2 == 0);
        switch (getDisplayRotation(context)) {
            case Surface.ROTATION_90:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_180:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            default:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /** Degrees the camera image is turned against the display, as Camera.setDisplayOrientation takes them. */
    public static int getCameraRotationDegrees(Context context) {
        int degrees = getDisplayRotation(context) * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = cameraFacing;
        info.orientation = 90;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) break;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
    }

    public static boolean needToRotateFrameBy180Degrees(int cameraRotationDegrees) {
        return cameraRotationDegrees == 180 || cameraRotationDegrees == 270;
    }

    public static void savePictureSizeInPrefFile(Context context, int width, int height) {
        context.getSharedPreferences("MiSnapCameraInfo", Context.MODE_PRIVATE).edit()
                .putInt("PictureWidth", width).putInt("PictureHeight", height).apply();
    }
}
