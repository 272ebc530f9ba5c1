// Stand-in for the MiSnap SDK event OnCapturedFrameEvent (not served): a frame was captured; carries the result intent.
package com.lanlazo.misnap.events;

import android.content.Intent;

public class OnCapturedFrameEvent {
    public final Intent returnIntent;

    public OnCapturedFrameEvent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }
}
