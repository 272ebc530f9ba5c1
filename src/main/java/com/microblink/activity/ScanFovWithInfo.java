package com.microblink.activity;

import android.view.View;

import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.viewfinder.quadview.QuadViewManager;
import com.microblink.view.viewfinder.quadview.QuadViewManagerFactory;
import com.microblink.view.viewfinder.quadview.QuadViewPreset;

/**
 * Recognition activity with quad detector.
 */
public class ScanFovWithInfo extends ScanFOV {

    /**
     * Final, so subclasses of this activity cannot swap the quad view preset.
     */
    @Override
    protected final QuadViewManager createQuadViewManager(RecognizerView recognizerView) {
        return QuadViewManagerFactory.createQuadViewFromPreset(recognizerView, QuadViewPreset.DEFAULT_FROM_SCAN_FOV_WITH_INFO_ACTIVITY);
    }

    /**
     * Manages additional UI elements after recognizer view is created
     * @param recognizerView
     */
    @Override
    protected final void setupViews(RecognizerView recognizerView) {
        // ScanFOV's setup hides the status message, so it must run before the message is made
        // visible again here.
        super.setupViews(recognizerView);

        // show status message text
        statusMessageView.setVisibility(View.VISIBLE);
    }
}
