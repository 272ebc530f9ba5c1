/*
 * Builds three MiSnapAnalyzer instances from one parameter set that differ only in
 * MiSnapDocumentType, passes them with an MRZ detector to a MiSnapExtractionController, and turns
 * the controller's LiveData result into an Intent posted on the EventBus as an
 * OnCapturedFrameEvent. The analyzers are created in initializeController, and onEvent and deinit
 * act on those same instances. onEvent reads the analyzer fields without null checks, so it
 * expects initializeController to have created them.
 */
package com.lanlazo.misnapextractioncontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.lanlazo.misnap.analyzer.MiSnapAnalyzer;
import com.lanlazo.misnap.events.OnCapturedFrameEvent;
import com.lanlazo.misnap.events.SetCaptureModeEvent;
import com.lanlazo.misnap.params.CameraParamMgr;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.misnap.MiSnapBaseFragment;
import util.camera2.CameraPreview;
import util.bar.DetectionReporter;
import util.bar.MrzDetectors;

/**
 * Capture fragment derived from MiSnapBaseFragment that uses 3 analyzers:
 * <p>
 * - a primary analyzer that finds the document corners
 * - one to find and possibly decode a TD1 (3 line MRZ)
 * - one to find and possibly decode a 1 line MRZ
 * <p>
 * The final frame and any extracted data are posted as an OnCapturedFrameEvent.
 */
public class MiSnapExtractionFragment extends MiSnapBaseFragment {

    private static final String LOG_TAG = MiSnapExtractionFragment.class.getName();

    private MiSnapExtractionController controller;
    private MiSnapAnalyzer primaryAnalyzer;
    private MiSnapAnalyzer td1Analyzer;
    private MiSnapAnalyzer oneLineMrzAnalyzer;
    private DetectionReporter mrzDetector;

    @Override
    protected void init() {
        super.init();
        // the analyzers are created and initialised in initializeController()
    }

    @Override
    protected void deinit() {
        super.deinit();

        // Ending the controller first stops it accepting frames and shuts down its executor before
        // the analyzers are released below; clearing the field stops a later deinit from ending it
        // again.
        if (controller != null) {
            controller.end();
            controller = null;
        }

        if (primaryAnalyzer != null) primaryAnalyzer.deinit();
        if (td1Analyzer != null) td1Analyzer.deinit();
        if (oneLineMrzAnalyzer != null) oneLineMrzAnalyzer.deinit();
    }

    /**
     * called once to create & initialize MiSnapAnalyzer analyzer object, instance of controller
     */
    @Override
    public void initializeController() {
        try {
            CameraPreview
                    camera = cameraMgr.getMiSnapCamera();
            // Without a camera no controller is built, and the fragment reports an SDK state error
            // instead.
            if (camera != null) {
                Activity activity = requireActivity();
                Context appContext = activity.getApplicationContext();
                // Both orientations are computed once here for analyzer construction; the
                // controller recomputes them on every preview frame.
                int docRotation = OrientationUtils.getDocumentOrientation(activity,
                        new CameraParamMgr(miSnapParams).getRequestedOrientation());
                int deviceOrientation = OrientationUtils.getDeviceOrientation(activity);

                primaryAnalyzer = new MiSnapAnalyzer(appContext, miSnapParams,
                        docRotation, deviceOrientation,
                        false);

                JSONObject td1Params = new JSONObject(miSnapParams.toString());
                td1Params.put("MiSnapDocumentType", "PDF417");
                // The TD1 analyzer gets its own copy of the params with the document type
                // replaced, so miSnapParams given to the primary analyzer is left unchanged.
                td1Analyzer = new MiSnapAnalyzer(appContext,
                        copyWithDocumentType(miSnapParams, "TD1"),
                        docRotation, deviceOrientation,
                        false);

                oneLineMrzAnalyzer = new MiSnapAnalyzer(appContext,
                        copyWithDocumentType(miSnapParams, "1LINE_MRZ"),
                        docRotation, deviceOrientation,
                        false);

                mrzDetector = MrzDetectors.getDetector("MRZ_DETECTOR");

                // Analyzers are initialised before the controller is built and started, so the
                // first frame it analyzes finds them ready.
                primaryAnalyzer.init();
                td1Analyzer.init();
                oneLineMrzAnalyzer.init();

                // The activity is passed as the context; the controller keeps it only through a
                // WeakReference and skips frames once it is gone.
                controller = new MiSnapExtractionController(requireActivity(), camera,
                        primaryAnalyzer, td1Analyzer, oneLineMrzAnalyzer, mrzDetector, miSnapParams);

                // The controller posts its result from a worker thread with postValue; observing
                // with this fragment as lifecycle owner delivers it on the main thread only while
                // the fragment is active.
                controller.getResult().observe(this, new Observer<MiSnapExtractionControllerResult>() {
                    @Override
                    public void onChanged(@Nullable MiSnapExtractionControllerResult misnapResult) {
                        handleResult(misnapResult);
                    }

                    public void handleResult(@Nullable MiSnapExtractionControllerResult misnapResult) {
                        if (misnapResult == null) {
                            Log.w(LOG_TAG, "empty result");
                            return;
                        }
                        deliverResult(misnapResult);
                        // The camera manager is told of the good frame only after the result has
                        // been posted on the EventBus.
                        if (cameraMgr != null) {
                            cameraMgr.receivedGoodFrame();
                        }
                    }
                });
                // docRotation is 0 to 3, matching Surface.ROTATION_0 to ROTATION_270, so for
                // example 3 (ROTATION_270) gives a detector orientation of 90 and 2 gives 0.
                controller.setDetectorOrientation(docRotation);
                controller.start();
                // add the last step in the camera creation: adding the view to the parent
                ((ViewGroup) requireView()).addView(cameraMgr.getSurfaceView());
            } else {
                handleErrorState("RESULT_ERROR_SDK_STATE_ERROR");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
            handleErrorState("RESULT_ERROR_SDK_STATE_ERROR");
        }
    }

    /**
     * Eventbus listener
     *
     * @param event event requesting capture mode
     */
    @Override
    public void onEvent(SetCaptureModeEvent event) {
        // Mode 1 while currently in video releases the analyzers, and mode 2 while not in video
        // initialises them again; both checks run before the base class handles the event.
        if (1 == event.mode && camParamsMgr.isCurrentModeVideo()) {
            primaryAnalyzer.deinit();
            td1Analyzer.deinit();
            oneLineMrzAnalyzer.deinit();
        } else if (2 == event.mode && !camParamsMgr.isCurrentModeVideo()) {
            primaryAnalyzer.init();
            td1Analyzer.init();
            oneLineMrzAnalyzer.init();
        }
        super.onEvent(event);
    }

    private void deliverResult(MiSnapExtractionControllerResult misnapResult) {
        Intent retIntent;
        String resultType;
        // The result type follows the current capture mode, and video results carry no warnings.
        if (camParamsMgr.isCurrentModeVideo()) {
            resultType = "SuccessVideo";
            mWarnings.clear(); // no warnings for the video
        } else {
            resultType = "SuccessStillCamera";
        }
        retIntent = buildReturnIntent(Activity.RESULT_OK, misnapResult.getFinalFrame(),
                resultType, misnapResult.getFourCorners());
        // The OCR extra is only added when the controller extracted a document.
        if (null != misnapResult.getExtractedData()) {
            retIntent.putExtra("com.lanlazo.misnap.OCR_DATA",
                    misnapResult.getExtractedData());
        }
        EventBus.getDefault().post(new OnCapturedFrameEvent(retIntent));
    }

    /**
     * Round-tripping through toString gives an independent object, so the put below does not
     * change the caller's params.
     */
    private JSONObject copyWithDocumentType(JSONObject jsonObject, String documentType) throws JSONException {
            JSONObject clonedObject = new JSONObject(jsonObject.toString());
            clonedObject.put("MiSnapDocumentType", documentType);
        return  clonedObject;
    }
}
