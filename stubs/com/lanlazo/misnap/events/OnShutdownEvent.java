// Stand-in for the MiSnap SDK event OnShutdownEvent (not served): the session ended, with its result code and reason.
package com.lanlazo.misnap.events;

public class OnShutdownEvent {
    public final int resultCode;
    public final String reason;

    public OnShutdownEvent(int resultCode, String reason) {
        this.resultCode = resultCode;
        this.reason = reason;
    }
}
