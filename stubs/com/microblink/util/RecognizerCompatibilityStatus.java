// Stands in for MicroBlink's RecognizerCompatibilityStatus (MicroBlink SDK, not served).
package com.microblink.util;

public enum RecognizerCompatibilityStatus {
    RECOGNIZER_SUPPORTED,
    NO_CAMERA
}
