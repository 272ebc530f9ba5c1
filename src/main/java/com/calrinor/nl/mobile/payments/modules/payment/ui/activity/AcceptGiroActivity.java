/*
 * Runs a camera screen that scans a Dutch payment slip and returns the recognised slip to the
 * calling activity as its result. onCreate configures Dutch slip recognition and detection
 * metadata, sets the license key, and wraps a RecognizerView together with an inflated button
 * overlay. The other lifecycle methods then start, resume, pause, stop and destroy that view in
 * step with the activity. Label and torch-button changes made from scanner callbacks are posted
 * through the Handler created in onCreate. The torch state lives in torchEnabled, survives
 * recreation through the saved-instance Bundle, and is reapplied each time the preview starts.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.icelibs.ui.activity.ViewInjector;
import com.microblink.detectors.DetectorResult;
import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.locale.LanguageUtils;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognitionResult;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognizerSettings;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.recognizers.settings.RecognizerSettingsUtils;
import com.microblink.util.RecognizerCompatibility;
import com.microblink.view.BaseCameraView;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.recognition.DetectionStatus;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.ScanResultListener;

import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;
import util.locale.LocaleSettings;

/**
 * Acts as its own listener for the scanner's metadata, camera-event, orientation and scan-result
 * callbacks, which are all registered on recognizerView in onCreate, and also for button clicks.
 */
public class AcceptGiroActivity extends Activity implements View.OnClickListener, MetadataListener, CameraEventsListener, OrientationAllowedListener, ScanResultListener
{
    private static final float OCR_LINE_DETECTOR_START = 0.4f;
    /**
     * Key under which torchEnabled is written in onSaveInstanceState and read back in onCreate; a
     * missing key reads as false.
     */
    private static final String EXTRA_PARAM_IS_TORCH_ENABLED = "extra_param_is_torch_enabled";
    private RecognizerView recognizerView;
    /**
     * Holds the torch state last confirmed by the camera: it changes only inside a success
     * callback of setTorchState, so a tap whose request failed leaves it as it was.
     */
    private boolean torchEnabled;
    /**
     * Created in onCreate, so it posts to the main thread's looper; displayText and both torch
     * callbacks route their UI changes through it.
     */
    private Handler handler;

    @ViewId(R.id.payment_accept_giro_help_button)
    private Button helpButton;

    @ViewId(R.id.payment_accept_giro_cancel_button)
    private Button backButton;

    @ViewId(R.id.payment_accept_giro_status_label)
    private TextView statusLabel;

    @ViewId(R.id.payment_accept_giro_torch_button)
    private Button torchButton;

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, AcceptGiroActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        c_2.a(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // A recreated activity, for example after a configuration change, gets its saved torch
        // state back, while a fresh start always begins with the torch off.
        if (savedInstanceState != null)
        {
            torchEnabled = savedInstanceState.getBoolean(EXTRA_PARAM_IS_TORCH_ENABLED, false);
        }
        else
        {
            torchEnabled = false;
        }

        // Must exist before the listeners below are registered, because every callback that
        // touches the UI posts through it.
        handler = new Handler();
        // create RecognizerView instance
        recognizerView = new RecognizerView(this);

        // create RecognitionSettings object that will be used to configure the recognizers
        RecognitionSettings recognitionSettings = new RecognitionSettings();

        DutchSlipRecognizerSettings dutchSettings = new DutchSlipRecognizerSettings();

        // set where the OCR line detection starts on Dutch payment slips
        dutchSettings.setOcrLineDetectionStartPercentage(OCR_LINE_DETECTOR_START);
        RecognizerSettings[] settingsArray = new RecognizerSettings[]{dutchSettings};

        // check if device has autofocus; if it hasn't, disable autofocus requiring recognizers
        if (!RecognizerCompatibility.cameraHasAutofocus(CameraType.CAMERA_BACKFACE, this))
        {
            settingsArray = RecognizerSettingsUtils.filterOutRecognizersThatRequireAutofocus(settingsArray);
        }

        // install the settings array into recognition settings object
        recognitionSettings.setRecognizerSettingsArray(settingsArray);

        // enable detection metadata, used to report the detection status on screen
        MetadataSettings metadataSettings = new MetadataSettings();
        // Detection metadata feeds onMetadataAvailable, which is the only source of status-label
        // updates apart from onAutofocusFailed.
        metadataSettings.setDetectionMetadataAllowed(true);

        // set recognition settings
        recognizerView.setRecognitionSettings(recognitionSettings);
        recognizerView.setMetadataListener(this, metadataSettings);

        try
        {
            // The key comes from string resources; an InvalidLicenceKeyException ends the screen
            // before any listener, orientation or child view is set up.
            recognizerView.setLicenseKey(getString(R.string.photopay_license_key));
        }
        catch (InvalidLicenceKeyException e)
        {
            // When finish() is called inside onCreate, Android skips onStart and onResume and goes
            // straight to onDestroy; the return keeps the rest of setup from running.
            finish();
            return;
        }
        // add listeners
        recognizerView.setScanResultListener(this);
        recognizerView.setCameraEventsListener(this);
        recognizerView.setOrientationAllowedListener(this);
        // Agrees with isOrientationAllowed, which accepts only horizontal orientations.
        recognizerView.setInitialOrientation(Orientation.ORIENTATION_LANDSCAPE_RIGHT);
        recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);

        // set application language
        Language currentLanguage = KoinJavaComponent.get(LocaleSettings.class).getLanguage();
        // The same code value is passed as both language and country, so the library's locale
        // follows the language held in LocaleSettings.
        LanguageUtils.setLanguageAndCountry(currentLanguage.toCodeValue(),
                currentLanguage.toCodeValue(), this);

        // create() runs only after every setting and listener above has been applied; onStart,
        // onResume, onPause, onStop and onDestroy then drive the view through the rest of its
        // lifecycle.
        recognizerView.create();
        setContentView(recognizerView);

        // "inject" the content of the child view
        final View childView = getLayoutInflater().inflate(R.layout.payment_accept_giro_view, recognizerView, false);
        // helpButton and backButton are used right after this call, so they rely on it having
        // filled the @ViewId fields from childView.
        ViewInjector.injectInto(childView, this, AcceptGiroActivity.class.getSuperclass());
        c_2.a(helpButton, this);
        c_2.a(backButton, this);
        // add it to the RecognizerView
        recognizerView.addChildView(childView, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can restore the flag after recreation; restoreTorchStatus then
        // applies it to the camera once the preview starts.
        outState.putBoolean(EXTRA_PARAM_IS_TORCH_ENABLED, torchEnabled);
    }

    @Override
    protected void onResume()
    {
        c_2.b(this);
        super.onResume();
        // The language is read again on every resume, so a change made while this screen was in
        // the background takes effect before scanning continues.
        Language currentLanguage = KoinJavaComponent.get(LocaleSettings.class).getLanguage();
        LanguageUtils.setLanguageAndCountry(currentLanguage.toCodeValue(),
                currentLanguage.toCodeValue(), this);
        // every time activity is resumed, recognizerView has to be resumed as well
        recognizerView.resume();
    }

    @Override
    protected void onStart()
    {
        c_2.a(this);
        super.onStart();
        recognizerView.start();
    }

    @Override
    protected void onPause()
    {
        c_2.c(this);
        super.onPause();
        recognizerView.pause();
    }

    @Override
    protected void onStop()
    {
        c_2.d(this);
        super.onStop();
        recognizerView.stop();
    }

    @Override
    protected void onDestroy()
    {
        c_2.e(this);
        super.onDestroy();
        // every time activity is destroyed, recognizerView's resources have to freed
        if (recognizerView.getCameraViewState() != BaseCameraView.CameraViewState.DESTROYED) {
            // Runs only while the view's state is not DESTROYED, which prevents it from being
            // destroyed twice.
            recognizerView.destroy();
        }
    }

    @Override
    public void onCameraPreviewStarted()
    {
        // Runs on every preview start, including restarts after onStop and onStart, so the torch
        // button and the saved torch state are reapplied each time.
        enableTorchButtonIfPossible();
    }

    @Override
    public void onCameraPreviewStopped()
    {
    }

    @Override
    public void onAutofocusFailed()
    {
        // Shown with the fail icon; the next detection status replaces it.
        displayText(R.string.payment_label_acceptgiroAutofocusFail, false);
    }

    @Override
    public void onAutofocusStarted(Rect[] areas)
    {
    }

    @Override
    public void onAutofocusStopped(Rect[] areas)
    {
    }

    @Override
    public void onCameraPermissionDenied()
    {
    }

    @Override
    public boolean isOrientationAllowed(Orientation orientation)
    {
        return orientation.isHorizontal();
    }

    @Override
    public void onMetadataAvailable(Metadata metadata)
    {
        // Metadata of any other type is ignored. A DetectionMetadata that carries no
        // DetectorResult is reported as FAIL, which shows the alignment error.
        if (metadata instanceof DetectionMetadata)
        {
            DetectionMetadata lMetadata = (DetectionMetadata) metadata;
            DetectorResult lResult = lMetadata.getDetectionResult();
            if (lResult != null)
            {
                displayDetectionStatus(lResult.getDetectionStatus());
            }
            else
            {
                displayDetectionStatus(DetectionStatus.FAIL);
            }
        }
    }

    @Override
    public void onScanningDone(RecognitionResults results)
    {
        // Created up front so that the cancel path also returns a data Intent, which is empty in
        // that case.
        Intent returnIntent = new Intent();
        BaseRecognitionResult[] resultArray = results.getRecognitionResults();

        // The first DutchSlipRecognitionResult that is valid and not empty wins and is returned
        // with RESULT_OK under "EXTRAS_RECOGNITION_RESULTS". Invalid or empty results, other
        // result types and an empty array all fall through to RESULT_CANCELED. In both cases the
        // activity finishes after a single scan.
        for (BaseRecognitionResult bs : resultArray)
        {
            if (bs instanceof DutchSlipRecognitionResult)
            {
                DutchSlipRecognitionResult msRes = (DutchSlipRecognitionResult) bs;
                if (msRes.isValid() && !msRes.isEmpty())
                {
                    returnIntent.putExtra("EXTRAS_RECOGNITION_RESULTS", msRes);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    return;
                }
            }
        }
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onError(Throwable throwable)
    {
    }

    /**
     * true selects the success indicator and false the fail indicator. The drawable goes into the
     * third (right) slot of left, top, right, bottom, and each 0 leaves its slot empty.
     */
    private void changeIconState(boolean scanningStatus)
    {
        if (scanningStatus)
        {
            statusLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_accept_giro_scanner_indicator_success, 0);
        }
        else
        {
            statusLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.payment_accept_giro_scanner_indicator_fail, 0);
        }
    }

    /**
     * The button is made visible only when the camera reports torch support; a torchButton that
     * was never bound (null) is skipped.
     */
    private void enableTorchButtonIfPossible()
    {
        try
        {
            if (recognizerView.isCameraTorchSupported())
            {
                // if camera torch is supported, show the button
                if (torchButton != null)
                {
                    torchButton.setVisibility(View.VISIBLE);
                    // restore current torch state
                    restoreTorchStatus();
                    c_2.a(torchButton, this);
                }
            }
        }
        catch (RuntimeException e)
        {
            // torch support could not be determined; the button stays hidden
        }
    }

    /**
     * Requests the opposite of torchEnabled and flips the flag only in the success callback, on
     * the handler's thread. For example, with torchEnabled false a tap calls setTorchState(true);
     * on success torchEnabled becomes true and the light-on text is shown, while on failure both
     * the flag and the label stay unchanged.
     */
    private void activateTorchButton()
    {
        recognizerView.setTorchState(!torchEnabled, new SuccessCallback()
        {
            @Override
            public void onOperationDone(final boolean success)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (success)
                        {
                            torchEnabled = !torchEnabled;
                            if (torchEnabled)
                            {
                                torchButton.setText(R.string.payment_label_acceptgiroTorchLightOn);
                            }
                            else
                            {
                                torchButton.setText(R.string.payment_label_acceptgiroTorchLightOff);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reapplies the stored state rather than toggling it, so torchEnabled is never changed here. A
     * success only brings the button text in line with the flag, and a failure leaves the previous
     * text.
     */
    private void restoreTorchStatus()
    {
        recognizerView.setTorchState(torchEnabled, new SuccessCallback()
        {
            @Override
            public void onOperationDone(final boolean success)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (success)
                        {
                            if (torchEnabled)
                            {
                                torchButton.setText(R.string.payment_label_acceptgiroTorchLightOn);
                            }
                            else
                            {
                                torchButton.setText(R.string.payment_label_acceptgiroTorchLightOff);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SUCCESS shows the processing text with the success icon, while CAMERA_TOO_HIGH,
     * PARTIAL_OBJECT and FAIL each show their own message with the fail icon. Any other status
     * leaves the label untouched.
     */
    private void displayDetectionStatus(DetectionStatus detectionStatus)
    {
        if (detectionStatus == DetectionStatus.SUCCESS)
        {
            displayText(R.string.payment_label_acceptgiroScanningProcessing, true);
        }
        else if (detectionStatus == DetectionStatus.CAMERA_TOO_HIGH)
        {
            displayText(R.string.payment_label_acceptgiroScanningErrorCameraTooHigh, false);
        }
        else if (detectionStatus == DetectionStatus.PARTIAL_OBJECT)
        {
            displayText(R.string.payment_label_acceptgiroScanningErrorPartlyVisible, false);
        }
        else if (detectionStatus == DetectionStatus.FAIL)
        {
            displayText(R.string.payment_label_acceptgiroScanningErrorAlignment, false);
        }
    }

    /**
     * Text and icon are changed together in one Runnable on the handler's thread, whichever thread
     * the caller runs on.
     */
    private void displayText(final int stringResource, final boolean status)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                statusLabel.setText(stringResource);
                changeIconState(status);
            }
        });
    }

    /**
     * The torch button toggles the light, cancel returns RESULT_CANCELED without a data Intent,
     * and help opens AcceptGiroHelpActivity on top while this scanner stays in the back stack.
     */
    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.payment_accept_giro_torch_button:
                activateTorchButton();
                break;

            case R.id.payment_accept_giro_cancel_button:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.payment_accept_giro_help_button:
                startActivity(AcceptGiroHelpActivity.getStartIntent(this));
                break;
        }

    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		c_2.a(this,ev);
		
		// Touch events always continue to the default dispatch, so normal touch handling is kept.
		return super.dispatchTouchEvent(ev);
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        c_2.a(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

	@Override
	protected void onRestart() {
		c_2.f(this);
		
		super.onRestart();
	}
}
