/*
 * Scans in landscape only: it accepts just the two landscape orientations, builds its quad
 * viewfinder from the scan-FOV preset, and hides the status message once the base view setup has
 * run.
 */
package com.microblink.activity;

import android.view.View;

import com.microblink.hardware.orientation.Orientation;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.viewfinder.quadview.QuadViewManager;
import com.microblink.view.viewfinder.quadview.QuadViewManagerFactory;
import com.microblink.view.viewfinder.quadview.QuadViewPreset;

/**
 * Recognition activity with quad detector.
 */
public class ScanFOV extends ScanActivity {

    @Override
    public boolean isOrientationAllowed(Orientation orientation) {
        return orientation == Orientation.ORIENTATION_LANDSCAPE_LEFT || orientation == Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    }

    @Override
    protected QuadViewManager createQuadViewManager(RecognizerView recognizerView) {
        return QuadViewManagerFactory.createQuadViewFromPreset(recognizerView, QuadViewPreset.DEFAULT_FROM_SCAN_FOV_ACTIVITY);
    }

    @Override
    protected void setupViews(RecognizerView recognizerView) {
        // Super runs first so statusMessageView is already assigned before its visibility changes;
        // a subclass calling this can still switch it back afterwards.
        super.setupViews(recognizerView);

        // hide status message text
        statusMessageView.setVisibility(View.INVISIBLE);
    }

}
