// Stands in for MicroBlink's DetectionStatus (MicroBlink SDK, not served).
package com.microblink.view.recognition;

public enum DetectionStatus {
    SUCCESS,
    FAIL,
    CAMERA_TOO_HIGH,
    PARTIAL_OBJECT
}
