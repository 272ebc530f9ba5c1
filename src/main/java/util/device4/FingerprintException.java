/*
 * Exception type derived from i that carries a numeric error code, 3100 unless the constructor's
 * code argument replaces it.
 */
package util.device4;

import com.welrotec.idp.mobile.core.i;

public class FingerprintException extends i {
    private int defaultCode = 1002;
    private int errorCode = 3100;
    // Counters that drive the parity checks below
    private static int branchState = 0;
    private static int branchSeed = 1;

    public FingerprintException(int code, String message, Throwable err) {
        super(message, err);
        this.errorCode = code;
    }

    /**
     * Returns the code given to the constructor, because the constructor always overwrites the
     * initial 3100.
     */
    public int getErrorCode() {
        int cur = branchSeed;
        branchState = (cur + 27) % 128;
        int code = this.errorCode;
        branchState = (cur + 71) % 128;
        return code;
    }
}
