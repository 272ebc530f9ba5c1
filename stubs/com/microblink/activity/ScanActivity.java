// Stands in for PhotoPay's ScanActivity (MicroBlink SDK, not served): the SDK's scan screen, which
// the present ScanFOV and ScanOcrLine extend. It takes the licence key and the recognition settings
// from its intent; a licence key RecognizerView refuses closes it with RESULT_CANCELED.
package com.microblink.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.ocrResult.IOcrResultView;
import com.microblink.view.recognition.DetectionStatus;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.ScanResultListener;
import com.microblink.view.viewfinder.quadview.QuadViewManager;

public abstract class ScanActivity extends Activity implements CameraEventsListener, MetadataListener,
        OrientationAllowedListener, ScanResultListener {

    public static final String EXTRAS_LICENSE_KEY = "EXTRAS_LICENSE_KEY";
    public static final String EXTRAS_RECOGNITION_SETTINGS = "EXTRAS_RECOGNITION_SETTINGS";
    public static final String EXTRAS_RECOGNITION_RESULTS = "EXTRAS_RECOGNITION_RESULTS";

    public interface ImageListener {
        void onImageAvailable(Bitmap image);
    }

    protected RecognizerView recognizerView;
    protected RecognitionSettings recognitionSettings;
    protected ViewGroup overlayLayout;
    protected Button helpButton;
    protected Button backButton;
    protected Button torchButton;
    protected TextView statusMessageView;
    protected boolean showOcrResult;
    protected ShowOcrResultMode showOcrResultMode = ShowOcrResultMode.ANIMATED_DOTS;
    protected IOcrResultView ocrResultView;
    protected ImageListener imageListener;
    protected QuadViewManager quadViewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recognitionSettings = getIntent().getParcelableExtra(EXTRAS_RECOGNITION_SETTINGS);
        if (recognitionSettings == null) {
            recognitionSettings = new RecognitionSettings();
        }
        recognizerView = new RecognizerView(this);
        try {
            recognizerView.setLicenseKey(getIntent().getStringExtra(EXTRAS_LICENSE_KEY));
        } catch (InvalidLicenceKeyException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        recognizerView.setRecognitionSettings(recognitionSettings);
        recognizerView.setScanResultListener(this);
        recognizerView.setCameraEventsListener(this);
        recognizerView.setOrientationAllowedListener(this);
        recognizerView.setMetadataListener(this, new MetadataSettings());
        recognizerView.setInitialOrientation(getInitialOrientation());
        configureRecognizerView(recognizerView);
        recognizerView.create();
        setContentView(recognizerView);
        setupViews(recognizerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (recognizerView != null && !isFinishing()) {
            recognizerView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recognizerView != null && !isFinishing()) {
            initializeRecognition(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recognizerView != null && recognizerView.getCameraViewState() == RecognizerView.CameraViewState.RESUMED) {
            recognizerView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recognizerView != null && recognizerView.getCameraViewState() == RecognizerView.CameraViewState.STARTED) {
            recognizerView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recognizerView != null && recognizerView.getCameraViewState() != RecognizerView.CameraViewState.DESTROYED) {
            recognizerView.destroy();
        }
    }

    protected Orientation getInitialOrientation() {
        return Orientation.ORIENTATION_PORTRAIT;
    }

    protected void configureRecognizerView(RecognizerView recognizerView) {
    }

    protected QuadViewManager createQuadViewManager(RecognizerView recognizerView) {
        return null;
    }

    /** The status message and a back button over the preview. */
    protected void setupViews(RecognizerView recognizerView) {
        overlayLayout = new LinearLayout(this);
        ((LinearLayout) overlayLayout).setOrientation(LinearLayout.VERTICAL);
        statusMessageView = new TextView(this);
        overlayLayout.addView(statusMessageView);
        backButton = new Button(this);
        backButton.setText(android.R.string.cancel);
        backButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        overlayLayout.addView(backButton);
        quadViewManager = createQuadViewManager(recognizerView);
        recognizerView.addChildView(overlayLayout, true);
    }

    protected void initializeRecognition(boolean startRecognition) {
        recognizerView.resume();
    }

    protected void applyRecognitionModeSettings() {
    }

    protected void showStatusMessage(String message) {
        statusMessageView.setText(message);
        statusMessageView.setVisibility(TextView.VISIBLE);
    }

    protected void displayDetectionStatus(DetectionStatus detectionStatus) {
        if (detectionStatus == DetectionStatus.SUCCESS && statusMessageView != null) {
            statusMessageView.setText(null);
        }
    }

    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onScanningDone(RecognitionResults results) {
        setResult(RESULT_OK, getIntent().putExtra(EXTRAS_RECOGNITION_RESULTS, results.getRecognitionResults()));
        finish();
    }

    @Override
    public void onMetadataAvailable(Metadata metadata) {
    }

    @Override
    public void onCameraPreviewStarted() {
    }

    @Override
    public void onCameraPreviewStopped() {
    }

    @Override
    public void onAutofocusFailed() {
    }

    @Override
    public void onAutofocusStarted(Rect[] areas) {
    }

    @Override
    public void onAutofocusStopped(Rect[] areas) {
    }

    @Override
    public void onCameraPermissionDenied() {
    }

    @Override
    public void onError(Throwable throwable) {
        finish();
    }
}
