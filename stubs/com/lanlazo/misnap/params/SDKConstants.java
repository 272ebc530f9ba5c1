// Stand-in for the MiSnap SDK's SDKConstants (not served): result codes of a session's set-up.
package com.lanlazo.misnap.params;

public final class SDKConstants {
    public static final int RESULT_SUCCESS = 0;
    public static final int ERROR_PROCESSING_JOB_PARAMETERS = 1;

    private SDKConstants() {
    }
}
