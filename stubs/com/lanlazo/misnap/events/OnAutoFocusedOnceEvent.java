// Stand-in for the MiSnap SDK event OnAutoFocusedOnceEvent (not served): a single focus run ended.
package com.lanlazo.misnap.events;

public class OnAutoFocusedOnceEvent {
    public final boolean success;

    public OnAutoFocusedOnceEvent(boolean success) {
        this.success = success;
    }
}
