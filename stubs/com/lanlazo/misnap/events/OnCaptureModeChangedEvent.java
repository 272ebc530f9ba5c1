// Stand-in for the MiSnap SDK event OnCaptureModeChangedEvent (not served): the capture mode changed.
package com.lanlazo.misnap.events;

public class OnCaptureModeChangedEvent {
    public final int mode;

    public OnCaptureModeChangedEvent(int mode) {
        this.mode = mode;
    }
}
