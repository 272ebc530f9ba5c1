// Stand-in for the MiSnap SDK's CameraInfoCacher (not served): what the camera manager learned about the
// front or back camera (focus modes, resolutions, torch, preview and picture size), kept in preferences
// per facing direction, each group with a flag telling whether it was worked out yet.
package com.lanlazo.misnap.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraInfoCacher {
    private final SharedPreferences prefs;
    private final String facing;

    public CameraInfoCacher(Context context, int facingDirection) {
        prefs = context.getSharedPreferences("MiSnapCameraInfo", Context.MODE_PRIVATE);
        facing = facingDirection + ".";
    }

    private boolean get(String key) { return prefs.getBoolean(facing + key, false); }
    private void set(String key, boolean value) { prefs.edit().putBoolean(facing + key, value).apply(); }
    private int getInt(String key) { return prefs.getInt(facing + key, 0); }
    private void setInt(String key, int value) { prefs.edit().putInt(facing + key, value).apply(); }

    public boolean isFocusCalculated() { return get("FocusCalculated"); }
    public void setFocusCalculated(boolean v) { set("FocusCalculated", v); }
    public boolean isAutoFocusSupported() { return get("AutoFocus"); }
    public void setAutoFocusSupported(boolean v) { set("AutoFocus", v); }
    public boolean isVideoFocusSupported() { return get("VideoFocus"); }
    public void setVideoFocusSupported(boolean v) { set("VideoFocus", v); }
    public boolean isPictureFocusSupported() { return get("PictureFocus"); }
    public void setPictureFocusSupported(boolean v) { set("PictureFocus", v); }
    public boolean isInfinityFocusSupported() { return get("InfinityFocus"); }
    public void setInfinityFocusSupported(boolean v) { set("InfinityFocus", v); }
    public boolean isFixedFocusSupported() { return get("FixedFocus"); }
    public void setFixedFocusSupported(boolean v) { set("FixedFocus", v); }
    public boolean isResolutionCalculated() { return get("ResolutionCalculated"); }
    public void setResolutionCalculated(boolean v) { set("ResolutionCalculated", v); }
    public boolean isHighResSupported() { return get("1080p"); }
    public void setHighResSupported(boolean v) { set("1080p", v); }
    public boolean isLowResSupported() { return get("720p"); }
    public void setLowResSupported(boolean v) { set("720p", v); }
    public boolean isTorchCalculated() { return get("TorchCalculated"); }
    public void setTorchCalculated(boolean v) { set("TorchCalculated", v); }
    public boolean hasTorch() { return get("Torch"); }
    public void setHasTorch(boolean v) { set("Torch", v); }
    public boolean isPreviewSizeCalculated() { return get("PreviewSizeCalculated"); }
    public void setPreviewSizeCalculated(boolean v) { set("PreviewSizeCalculated", v); }
    public int getPreviewWidth() { return getInt("PreviewWidth"); }
    public void setPreviewWidth(int v) { setInt("PreviewWidth", v); }
    public int getPreviewHeight() { return getInt("PreviewHeight"); }
    public void setPreviewHeight(int v) { setInt("PreviewHeight", v); }

    /** Saved by Utils.savePictureSizeInPrefFile, for whichever camera took the last picture. */
    public int getPictureWidth() { return prefs.getInt("PictureWidth", 0); }
    public int getPictureHeight() { return prefs.getInt("PictureHeight", 0); }
}
