// Stands in for MicroBlink's SecurityInitializer (MicroBlink SDK, not served). The SDK loads and
// checks its native library here; that library is not part of this build, so there is nothing to
// set up. The licence key is still checked, by RecognizerView.setLicenseKey.
package com.microblink.secured;

public final class SecurityInitializer {

    private SecurityInitializer() {
    }

    public static void initialize() {
    }
}
