/*
 * Pairs a message, passed to the base class, with an integer code fixed at construction and
 * returned by getCode.
 */
package util.channel2;

import com.welrotec.idp.mobile.core.i;

public class StatusException extends i {
    private static int turn;
    private static int flow = 1;
    private final int code;

    public StatusException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        int step = turn + 97 - 1 - 1;
        flow = step % 128;
        int out = this.code;
        if (step % 2 == 0) {
            int trap = 82 / 0;
        }
        return out;
    }
}
