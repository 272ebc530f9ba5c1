// Stands in for MicroBlink's QuadViewManager (MicroBlink SDK, not served): the frame drawn around a
// detected document, laid out by its preset.
package com.microblink.view.viewfinder.quadview;

import com.microblink.view.recognition.RecognizerView;

public class QuadViewManager {

    final RecognizerView recognizerView;
    final QuadViewPreset preset;

    QuadViewManager(RecognizerView recognizerView, QuadViewPreset preset) {
        this.recognizerView = recognizerView;
        this.preset = preset;
    }
}
