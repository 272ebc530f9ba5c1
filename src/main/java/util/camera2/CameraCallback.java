package util.camera2;

/**
 * Told when an auto-focus run of the camera ends.
 */
public interface CameraCallback {
    void onAutoFocus(boolean success);
}
