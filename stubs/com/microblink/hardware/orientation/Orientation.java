// Stands in for MicroBlink's Orientation (MicroBlink SDK, not served).
package com.microblink.hardware.orientation;

public enum Orientation {
    ORIENTATION_PORTRAIT,
    ORIENTATION_LANDSCAPE_RIGHT,
    ORIENTATION_PORTRAIT_UPSIDE,
    ORIENTATION_LANDSCAPE_LEFT;

    public boolean isHorizontal() {
        return this == ORIENTATION_LANDSCAPE_LEFT || this == ORIENTATION_LANDSCAPE_RIGHT;
    }
}
