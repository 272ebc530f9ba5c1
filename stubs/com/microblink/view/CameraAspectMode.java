// Stands in for MicroBlink's CameraAspectMode (MicroBlink SDK, not served).
package com.microblink.view;

public enum CameraAspectMode {
    ASPECT_FIT,
    ASPECT_FILL
}
