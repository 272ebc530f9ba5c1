// Stand-in for the MiSnap SDK event OnStartedEvent (not served): the session started in a capture mode.
package com.lanlazo.misnap.events;

public class OnStartedEvent {
    public final int captureMode;
    public final int result;

    public OnStartedEvent(int captureMode, int result) {
        this.captureMode = captureMode;
        this.result = result;
    }
}
