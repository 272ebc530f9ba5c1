/*
 * Runs single-line OCR scanning in landscape only, starting in landscape right, and uses its own
 * overlay in place of the base layout. setupViews inflates the overlay and wires the help button,
 * back button, hidden torch button, viewfinder and status text, then attaches the overlay and,
 * when enabled, an OCR result view to the recognizer view. A help panel slides in and out over 500
 * ms, guarded by the shared helpVisible and animating flags. Metadata callbacks send detection
 * outcomes to the viewfinder and status display, OCR text to the result view and frames to
 * imageListener.
 */
package com.microblink.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.c_2;
import com.microblink.detectors.DetectorResult;
import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.library.R;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.ImageMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.OcrMetadata;
import com.microblink.view.ocrResult.OcrResultCharsView;
import com.microblink.view.ocrResult.OcrResultDotsView;
import com.microblink.view.recognition.DetectionStatus;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.viewfinder.OcrLineViewfinder;

public class ScanOcrLine extends ScanActivity {

    /**
     * True from the moment the show animation starts until the hide animation ends, so during a
     * slide-out it is still true and taps keep going to hideHelp.
     */
    boolean helpVisible = false;
    /**
     * Set while either help animation runs; both the show branch and hideHelp skip starting a new
     * animation while it is true, so two slides never overlap.
     */
    volatile boolean animating = false;
    private View helpView = null;
    private ViewGroup helpHolder = null;
    private OcrLineViewfinder viewfinder = null;

    @Override
    public boolean isOrientationAllowed(Orientation orientation) {
        return orientation == Orientation.ORIENTATION_LANDSCAPE_LEFT || orientation == Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    }

    @Override
    protected final Orientation getInitialOrientation() {
        return Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    }

    @Override
    protected final void configureRecognizerView(RecognizerView recognizerView) {
        // animate rotation only on API levels above Jelly Bean MR1
        recognizerView.setAnimateRotation(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    /**
     * Builds the whole overlay itself without calling super, so every view used here comes from
     * the ocr_line_viewfinder layout.
     */
    @Override
    protected final void setupViews(RecognizerView recognizerView) {
        // set up overlay UI elements
        overlayLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.ocr_line_viewfinder, null);
        // setup help button
        helpButton = (Button) overlayLayout.findViewById(R.id.ocr_line_help_button);
        helpButton.setText(R.string.mbHelp);
        c_2.a(helpButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show path: the panel becomes visible at once, then slides up from one own height
                // below (Y fraction 1.0 to 0.0). If an animation is already running it only
                // becomes visible and helpVisible is unchanged; a tap mid-slide-out leaves it
                // visible until that slide's end sets it GONE.
                if (!helpVisible) {
                    helpView.setVisibility(View.VISIBLE);
                    if (!animating) {
                        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Flipping here rather than at the end means a second tap during
                                // the slide-in goes to hideHelp, which then returns at once
                                // because animating is true.
                                helpVisible = true;
                                animating = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                animating = false;
                            }
                        });
                        animation.setDuration(500);
                        View v2 = helpView;
                        if (v2 != null) {
                            v2.startAnimation(animation);
                        }
                    }
                    // Without this return the show path would fall through into hideHelp.
                    return;
                }

                hideHelp();
            }
        });
        // setup back button
        backButton = (Button) overlayLayout.findViewById(R.id.ocr_line_back_button);
        backButton.setText(R.string.mbHome);
        c_2.a(backButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanOcrLine.this.setResult(Activity.RESULT_CANCELED, null);
                ScanOcrLine.this.finish();
            }
        });
        // setup torch button
        torchButton = (Button) overlayLayout.findViewById(R.id.ocr_line_torch_button);
        // This layout offers no torch control; the button is looked up but kept hidden.
        torchButton.setVisibility(View.GONE);
        // set up viewfinder
        viewfinder = (OcrLineViewfinder) overlayLayout.findViewById(R.id.ocr_line_viewfinder);
        viewfinder.setHostActivityOrientation(recognizerView.getHostScreenOrientation());
        // set up floating message view
        statusMessageView = (TextView) overlayLayout.findViewById(R.id.status_msg_display);
        // set up help view
        helpHolder = (ViewGroup) overlayLayout.findViewById(R.id.ocr_line_help_holder);
        helpView = helpHolder.findViewById(R.id.ocr_line_moveable_help);
        // Help starts hidden: it is set GONE at once and hideHelp also runs its slide-out, whose
        // end sets GONE again and clears both flags.
        if (!helpVisible && helpView != null) {
            helpView.setVisibility(View.GONE);
            hideHelp();
        }
        if (helpView != null) {
            View.OnClickListener closeHelpOcrClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing only acts when the panel counts as shown; hideHelp itself still
                    // ignores the tap while a slide is running.
                    if (helpVisible) {
                        hideHelp();
                    }
                }
            };
            ImageButton button = (ImageButton) helpView.findViewById(R.id.btnOcrLineHelpClose);
            c_2.a(button, closeHelpOcrClickListener);
        }

        // Only a nonzero recognition mode triggers the extra mode settings; mode 0 skips them.
        if (recognitionSettings.getRecognitionMode() != 0) {
            applyRecognitionModeSettings();
        }

        recognizerView.addChildView(overlayLayout, true);

        // ANIMATED_DOTS picks the dots view and every other mode uses the character view; both
        // take the host screen orientation.
        if (showOcrResult) {
            if (showOcrResultMode == ShowOcrResultMode.ANIMATED_DOTS) {
                ocrResultView = new OcrResultDotsView(this, null, recognizerView.getHostScreenOrientation());
            } else {
                ocrResultView = new OcrResultCharsView(this, null, recognizerView.getHostScreenOrientation());
            }
            recognizerView.addChildView(ocrResultView.getView(), false);
        }

    }


    /**
     * Slides the panel down by its own height (Y fraction 0.0 to 1.0) over 500 ms; it stays
     * visible during the slide and is set GONE, with both flags cleared, only at the end. Does
     * nothing while an animation runs.
     */
    private void hideHelp() {
        if (!animating) {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    helpView.setVisibility(View.GONE);
                    helpVisible = false;
                    animating = false;
                }
            });
            animation.setDuration(500);
            View v = helpView;
            if (v != null) {
                v.startAnimation(animation);
            }
        }
    }

    @Override
    protected final void initializeRecognition(boolean startRecognition) {
        // Ignores the caller's flag and always passes true, so the base class is always told to
        // start recognition.
        super.initializeRecognition(true);
    }

    /*********************************************************************************************************
    *################################ BEGIN SCAN ACTIVITY CALLBACKS #################################*
    *********************************************************************************************************/

    @Override
    public void onSizeChanged(int w, int h) {

    }

    @Override
    public void onAutofocusFailed() {
        // An autofocus failure is shown as a status message and handled like a failed detection,
        // with the viewfinder falling back to its default target.
        showStatusMessage(getString(R.string.AutofocusFail));
        if (viewfinder != null) {
            viewfinder.setDefaultTarget();
            viewfinder.publishDetectionStatus(DetectionStatus.FAIL);
        }
    }

    @Override
    public void onMetadataAvailable(Metadata metadata) {
        // first, check if this is detection metadata
        if (metadata instanceof DetectionMetadata) {
            DetectorResult detectorResult = ((DetectionMetadata) metadata).getDetectionResult();

            // A missing detector result counts as failure: the viewfinder resets to its default
            // target, FAIL is displayed, and earlier OCR results are cleared.
            if (detectorResult == null) {
                if (viewfinder != null) {
                    viewfinder.setDefaultTarget();
                    viewfinder.publishDetectionStatus(DetectionStatus.FAIL);
                }
                displayDetectionStatus(DetectionStatus.FAIL);

                if (ocrResultView != null) {
                    ocrResultView.clearOcrResults();
                }
            } else if (detectorResult instanceof QuadDetectorResult) {
                // A quad result moves the viewfinder to a new target and reports the result's own
                // status; detector results of any other type are ignored.
                viewfinder.setNewTarget();
                viewfinder.publishDetectionStatus(detectorResult.getDetectionStatus());
                displayDetectionStatus(detectorResult.getDetectionStatus());
            }
        } else if (ocrResultView != null && metadata instanceof OcrMetadata) {
            ocrResultView.addOcrResult(((OcrMetadata) metadata).getOcrResult());
        } else if (metadata instanceof ImageMetadata) {
            // The listener is called directly, so imageListener has to be set before image
            // metadata arrives.
            imageListener.onImageAvailable(((ImageMetadata) metadata).getImage());
        }
    }

    /*********************************************************************************************************
     *################################ END SCAN ACTIVITY CALLBACKS #################################*
     *********************************************************************************************************/
}
