// Stands in for MicroBlink's OrientationAllowedListener (MicroBlink SDK, not served).
package com.microblink.view;

import com.microblink.hardware.orientation.Orientation;

public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
