// Stands in for MicroBlink's SuccessCallback (MicroBlink SDK, not served).
package com.microblink.hardware;

public interface SuccessCallback {
    void onOperationDone(boolean success);
}
