// Stand-in for the MiSnap SDK event SetCaptureModeEvent (not served): switch between manual (1) and auto capture.
package com.lanlazo.misnap.events;

public class SetCaptureModeEvent {
    public final int mode;

    public SetCaptureModeEvent(int mode) {
        this.mode = mode;
    }
}
