/*
 * Immutable result record for the h interface that keeps a code, severity, message, cause and
 * extras, and a() reports success only when the code is zero. The static counters move by an even
 * total on both branches, so flowCounter stays odd across calls and the guard never throws.
 */
package util.channel2;

import com.welrotec.idp.mobile.core.h;

import java.util.Map;

public class CheckResult implements h {
    private final Exception cause;
    private final int code;
    private final Map<String, Object> extras;
    private final String message;
    private final int severity;
    private static int flowCounter = 1;
    private static int flowMirror;

    public CheckResult(int code, int severity, String message, Exception cause, Map<String, Object> extras) {
        this.code = code;
        this.severity = severity;
        this.message = message;
        this.extras = extras;
        this.cause = cause;
    }

    @Override
    public boolean a() {
        int step = flowCounter + 0x61;
        flowMirror = step % 128;
        boolean valid = false;
        if (step % 2 != 0) {
            // Never taken: flowCounter stays odd, so the sum is always even.
            throw new NullPointerException();
        }
        if (code != 0) {
            flowMirror = (flowCounter + 17) % 128;
        } else {
            flowMirror = (flowCounter + 3) % 128;
            valid = true;
        }
        flowCounter = (flowMirror + 0x53) % 128;
        return valid;
    }
}
