// Stand-in for the MiSnap SDK event ShutdownEvent (com.lanlazo MiSnap, not served): asks the capture session to end, with a reason code.
package com.lanlazo.misnap.events;

public class ShutdownEvent {
    public final int reason;
    public final String extendedReason;

    public ShutdownEvent(int reason) {
        this(reason, "");
    }

    public ShutdownEvent(int reason, String extendedReason) {
        this.reason = reason;
        this.extendedReason = extendedReason;
    }
}
