// Stand-in for the MiSnap SDK's CameraParamMgr (not served): the camera settings of a job (capture mode,
// camera, torch, focus, orientation, image size and quality, frame injection), each with its default.
package com.lanlazo.misnap.params;

import org.json.JSONObject;

public class CameraParamMgr extends BaseParamMgr {
    private int captureMode;

    public CameraParamMgr(JSONObject params) {
        super(params);
        captureMode = getIntParameterValueInRange("MiSnapCaptureMode", 1, 2, 2);
    }

    public int getCaptureMode() {
        return captureMode;
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    public boolean isCurrentModeVideo() {
        return captureMode == 2;
    }

    public int getUseFrontCamera() {
        return getIntParameterValueInRange("MiSnapUseFrontCamera", 0, 1, 0);
    }

    public int getRequestedOrientation() {
        return getIntParameterValueInRange("MiSnapOrientation", 0, 3, 1);
    }

    public int getTorchMode() {
        return getIntParameterValueInRange("MiSnapTorchMode", 0, 2, 1);
    }

    public int getAutoFocusMode() {
        return getIntParameterValueInRange("MiSnapFocusMode", 0, 3, 3);
    }

    public int getForcedAutoFocusDelay() {
        return getIntParameterValueInRange("MiSnapForcedAutoFocusDelay", 0, 10000, 2000);
    }

    public int getAllowScreenshots() {
        return getIntParameterValueInRange("MiSnapAllowScreenshots", 0, 1, 0);
    }

    public String getMDVersion() {
        return params.optString("MiSnapMDVersion", "");
    }

    public String getMIPVersion() {
        return params.optString("MiSnapMIPVersion", "");
    }

    /** Frame injection settings, or null when frames come from the camera. */
    public FrameLoaderParameters getImageInjectionParams() {
        JSONObject injection = params.optJSONObject("MiSnapImageInjection");
        return injection == null ? null : new FrameLoaderParameters(injection);
    }
}
