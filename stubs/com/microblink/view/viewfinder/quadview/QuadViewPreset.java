// Stands in for MicroBlink's QuadViewPreset (MicroBlink SDK, not served).
package com.microblink.view.viewfinder.quadview;

public enum QuadViewPreset {
    DEFAULT_FROM_SCAN_FOV_ACTIVITY,
    DEFAULT_FROM_SCAN_FOV_WITH_INFO_ACTIVITY
}
