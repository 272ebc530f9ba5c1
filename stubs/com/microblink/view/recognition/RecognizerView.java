// Stands in for PhotoPay's RecognizerView (MicroBlink SDK, not served): the camera view that runs the
// recognizers. The licence key stays in force: the SDK verifies the vendor's signature on the key
// in its native library, which is not part of this build, so no key can be verified here and
// setLicenseKey refuses every key. Without a verified licence the view shows its child views and
// goes through its states, and recognizes nothing.
package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.view.BaseCameraView;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.OrientationAllowedListener;

public class RecognizerView extends BaseCameraView {

    private RecognitionSettings recognitionSettings;
    private ScanResultListener scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private MetadataListener metadataListener;
    private MetadataSettings metadataSettings;
    private OrientationAllowedListener orientationAllowedListener;
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FIT;
    private boolean animateRotation;

    public RecognizerView(Context context) {
        super(context);
    }

    /**
     * A null or blank key gets its own message, and every other key is refused too, so this call
     * never returns normally.
     */
    public void setLicenseKey(String licenseKey) throws InvalidLicenceKeyException {
        if (licenseKey == null || licenseKey.trim().isEmpty()) {
            throw new InvalidLicenceKeyException("The licence key is empty");
        }
        throw new InvalidLicenceKeyException("The licence key cannot be verified");
    }

    /**
     * These setters only store values that this stub never reads, so no scan result or metadata
     * ever reaches a listener.
     */
    public void setRecognitionSettings(RecognitionSettings recognitionSettings) {
        this.recognitionSettings = recognitionSettings;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    public void setCameraEventsListener(CameraEventsListener cameraEventsListener) {
        this.cameraEventsListener = cameraEventsListener;
    }

    public void setMetadataListener(MetadataListener metadataListener, MetadataSettings metadataSettings) {
        this.metadataListener = metadataListener;
        this.metadataSettings = metadataSettings;
    }

    public void setOrientationAllowedListener(OrientationAllowedListener orientationAllowedListener) {
        this.orientationAllowedListener = orientationAllowedListener;
    }

    public void setInitialOrientation(Orientation initialOrientation) {
        this.initialOrientation = initialOrientation;
    }

    public void setAspectMode(CameraAspectMode aspectMode) {
        this.aspectMode = aspectMode;
    }

    public void setAnimateRotation(boolean animateRotation) {
        this.animateRotation = animateRotation;
    }

    /**
     * The rotatable flag is ignored, so a child never turns with the device.
     */
    public void addChildView(View view, boolean rotatable) {
        addView(view);
    }

    /**
     * Only portrait and landscape-right come back here, whichever way the device is turned.
     */
    public Orientation getHostScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
    }

    /** There is no camera torch here. */
    public boolean isCameraTorchSupported() {
        return false;
    }

    /**
     * Every torch request reports failure at once.
     */
    public void setTorchState(boolean on, SuccessCallback callback) {
        callback.onOperationDone(false);
    }

    public void create() {
        cameraViewState = CameraViewState.CREATED;
    }

    public void start() {
        cameraViewState = CameraViewState.STARTED;
    }

    public void resume() {
        cameraViewState = CameraViewState.RESUMED;
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraPreviewStarted();
        }
    }

    public void pause() {
        cameraViewState = CameraViewState.STARTED;
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraPreviewStopped();
        }
    }

    public void stop() {
        cameraViewState = CameraViewState.CREATED;
    }

    public void destroy() {
        cameraViewState = CameraViewState.DESTROYED;
    }
}
