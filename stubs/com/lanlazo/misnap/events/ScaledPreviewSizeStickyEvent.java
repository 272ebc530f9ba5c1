// Stand-in for the MiSnap SDK event ScaledPreviewSizeStickyEvent (not served): the preview size as laid out on screen.
package com.lanlazo.misnap.events;

public class ScaledPreviewSizeStickyEvent {
    public final int width;
    public final int height;

    public ScaledPreviewSizeStickyEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
