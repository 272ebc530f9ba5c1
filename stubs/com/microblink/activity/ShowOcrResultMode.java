// Stands in for MicroBlink's ShowOcrResultMode (MicroBlink SDK, not served).
package com.microblink.activity;

public enum ShowOcrResultMode {
    STATIC_CHARS,
    ANIMATED_DOTS
}
