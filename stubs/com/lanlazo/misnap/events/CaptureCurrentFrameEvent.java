// Stand-in for the MiSnap SDK event CaptureCurrentFrameEvent (not served): take the current frame, optionally focusing first.
package com.lanlazo.misnap.events;

public class CaptureCurrentFrameEvent {
    private final boolean autoFocusFirst;

    public CaptureCurrentFrameEvent(boolean autoFocusFirst) {
        this.autoFocusFirst = autoFocusFirst;
    }

    public boolean shouldAutoFocusFirst() {
        return autoFocusFirst;
    }
}
