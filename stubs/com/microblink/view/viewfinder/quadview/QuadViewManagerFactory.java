// Stands in for MicroBlink's QuadViewManagerFactory (MicroBlink SDK, not served).
package com.microblink.view.viewfinder.quadview;

import com.microblink.view.recognition.RecognizerView;

public final class QuadViewManagerFactory {

    private QuadViewManagerFactory() {
    }

    public static QuadViewManager createQuadViewFromPreset(RecognizerView recognizerView, QuadViewPreset preset) {
        return new QuadViewManager(recognizerView, preset);
    }
}
