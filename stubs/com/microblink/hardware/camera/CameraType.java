// Stands in for MicroBlink's CameraType (MicroBlink SDK, not served).
package com.microblink.hardware.camera;

public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
