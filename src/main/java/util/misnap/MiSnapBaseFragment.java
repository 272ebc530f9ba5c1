/*
 * Base capture fragment that links its own lifecycle to a camera pipeline and turns a captured
 * frame into a result Intent. onResume registers a local broadcast receiver and an EventBus
 * subscriber, then parses the job settings JSON from the host Activity's Intent. From those
 * settings it builds a CameraManager over a device camera or an injected-image source, and asks
 * the camera manager to prepare. onPause undoes all of this through deinit. Numbered broadcasts
 * and bus events then drive start, error handling, manual capture, mode switches and shutdown,
 * while analyzer results keep mWarnings current for the returned Intent.
 */
package util.misnap;

import com.calrinor.nl.mobile.payments.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult;
import com.lanlazo.misnap.events.CaptureCurrentFrameEvent;
import com.lanlazo.misnap.events.OnCapturedFrameEvent;
import com.lanlazo.misnap.events.OnShutdownEvent;
import com.lanlazo.misnap.events.OnStartedEvent;
import com.lanlazo.misnap.events.SetCaptureModeEvent;
import com.lanlazo.misnap.events.ShutdownEvent;
import com.lanlazo.misnap.mibidata.MibiData;
import com.lanlazo.misnap.mibidata.MibiDataException;
import com.lanlazo.misnap.params.BaseParamMgr;
import com.lanlazo.misnap.params.CameraParamMgr;
import com.lanlazo.misnap.params.FrameLoaderParameters;
import com.lanlazo.misnap.params.SDKConstants;
import com.lanlazo.misnap.storage.CameraInfoCacher;
import com.lanlazo.misnap.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.camera2.CameraDevice;
import util.camera2.CameraManager;
import util.camera2.SimulatedCameraBase;
import util.camera2.AssetFramePreview;
import util.camera2.DeviceCamera;
import util.bao.imaging.ImageUtils;
import util.ap.BroadcastManager;

/**
 * Subclasses supply initializeController, which runs when the receiver gets message 50001;
 * everything else here is shared capture plumbing.
 */
public abstract class MiSnapBaseFragment extends Fragment {

    /**
     * Built in processParams from the job settings; null until parameters have been processed
     * successfully.
     */
    protected CameraParamMgr camParamsMgr;
    private static final String emptyString = "";
    /**
     * Created with the managers in createManagersThatDependOnParameters; while it is null,
     * buildReturnIntent leaves out the width and height extras.
     */
    private CameraInfoCacher cameraInfoCacher = null;
    /**
     * Static, so the flag is shared by every instance of every subclass; deinit resets it, so each
     * onResume after an onPause parses the parameters again.
     */
    static boolean paramsProcessed = false;
    protected JSONObject miSnapParams;
    /**
     * Replaced wholesale by each analyzer result and cleared on resume and on a video-mode final
     * frame, so it holds only the latest frame's failed checks.
     */
    protected List<MiSnapAnalyzerResult.FrameChecks> mWarnings = new ArrayList<>();
    protected CameraManager cameraMgr;
    /**
     * Built in init as wrap-content width, match-parent height, centered.
     */
    FrameLayout.LayoutParams layoutParams;

    public CameraParamMgr getSettingsObj() {
        return camParamsMgr;
    }

    public abstract void initializeController();

    /**
     * Routes local broadcasts by the integer in MISNAP_BROADCAST_MESSAGE_ID; a missing id reads as
     * 0 and falls to the default branch, and unknown ids are ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (context == null || intent == null)
                return;

            String intentAction = intent.getAction();
            // The filter registered in init already limits delivery to this action; the check
            // repeats that rule.
            if (!intentAction.equals("MISNAP_BROADCASTER")) {
                return;
            }

            int activityEvent = intent.getIntExtra("MISNAP_BROADCAST_MESSAGE_ID", 0);
            String activityEventParam1;
            switch (activityEvent) {
                case 50001: {
                    initializeController();
                    break;
                }
                case 50000: {
                    requestCameraStart();
                    break;
                }
                case 50002: {
                    notifyStarted();
                    break;
                }
                // The optional string parameter becomes the error reason, for example PARAM1
                // "timeout" posts ShutdownEvent(5, "timeout"); without it the reason is
                // "Cancelled".
                case 50011:
                    activityEventParam1 = intent.getStringExtra("MISNAP_BROADCAST_MESSAGE_PARAM1");
                    if (activityEventParam1 != null) {
                        handleErrorState(activityEventParam1);
                    } else {
                        handleErrorState("Cancelled");
                    }
                    break;
                case 50003: {
                    // Relays to the camera manager as message 20003.
                    Utils.sendMsgToCameraMgr(MiSnapBaseFragment.this.requireActivity().getApplicationContext(), 20003);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Must run before the parameters are processed and the camera is prepared, so that replies
     * from the camera side and bus events reach this fragment; onResume keeps that order.
     */
    protected void init() {
        // allow alignment logic broadcasts to be received
        IntentFilter filter = new IntentFilter();
        filter.addAction("MISNAP_BROADCASTER");
        BroadcastManager.getInstance(requireActivity().getApplicationContext())
                .registerReceiver(broadcastReceiver, filter);

        // allow events from Alignment Analyzer and Manager to be received over Event Bus
        EventBus.getDefault().register(this);

        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        initMibiData();
    }
    private void initMibiData() {
        //noinspection ResultOfMethodCallIgnored
        MibiData.getInstance();
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.misnap_fragment, container, false);
    }

    /**
     * Cancels and cleans up the camera manager before unregistering, then clears paramsProcessed
     * so that the next resume rebuilds the parameters and managers. It is reached both from
     * onPause and from shutdownWithReason, and the isRegistered check keeps a second call from
     * unregistering twice on the bus.
     */
    protected void deinit() {
        if (cameraMgr != null)
        {
            cameraMgr.setCancelCamera();

            cameraMgr.cleanup();
        }

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        if (broadcastReceiver!=null)
            BroadcastManager.getInstance(requireActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);

        paramsProcessed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        deinit();
    }

    @Override
    public void onResume() {
        super.onResume();

        init();

        // The flag was cleared in onPause, so in practice this runs on every resume; a failure
        // posts a shutdown event rather than throwing.
        if (!paramsProcessed) {
            ensureParamsProcessed();
        }

        // Sent even when parameter processing failed; in that case the shutdown event posted by
        // handleErrorState is already on the bus.
        requestCameraPrepare();

        // Warnings from the previous session must not leak into the next result.
        mWarnings.clear();
    }

    private void requestCameraStart() {
        Utils.sendMsgToCameraMgr(requireActivity().getApplicationContext(), 20001);
    }

    private void ensureParamsProcessed() {
        if (processParams() != SDKConstants.RESULT_SUCCESS) {
            handleErrorState("RESULT_ERROR_INTENT_PARAMETERS");
        } else {
            paramsProcessed = true;
        }
    }

    private void requestCameraPrepare() {
        Utils.sendMsgToCameraMgr(requireActivity().getApplicationContext(),
                20000);
    }

    /**
     * Returns SDKConstants.RESULT_SUCCESS, or ERROR_PROCESSING_JOB_PARAMETERS when reading or
     * parsing the job settings throws anything, or when the raw document type is empty. On failure
     * no managers are created and the orientation is left unchanged.
     */
    protected int processParams() {
        try {
            String params = requireActivity().getIntent().getStringExtra("misnap.lanlazo.com.JobSettings");

            miSnapParams = new JSONObject(params);

            camParamsMgr = new CameraParamMgr(miSnapParams);

            if (camParamsMgr.getRawDocumentType().isEmpty()) {
                // Turns an empty document type into the same failure path as a parse error.
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return SDKConstants.ERROR_PROCESSING_JOB_PARAMETERS;
        }

        // Needs camParamsMgr and miSnapParams, both set just above.
        createManagersThatDependOnParameters();

        // Injected-image settings decide the orientation when present. Otherwise requested
        // orientation 0 gives sensor landscape, 1 or 2 gives sensor portrait, and any other value
        // leaves it unspecified; for example, a value of 2 locks the Activity to sensor portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (camParamsMgr.getImageInjectionParams() != null) {
                requireActivity().setRequestedOrientation(camParamsMgr.getImageInjectionParams().getOrientation());
            } else {
                if (camParamsMgr.getRequestedOrientation() == 0) {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (camParamsMgr.getRequestedOrientation() == 1 ||
                        camParamsMgr.getRequestedOrientation() == 2)  {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }

        return SDKConstants.RESULT_SUCCESS;
    }

    /**
     * Chooses the frame source: no injection parameters means the real DeviceCamera; generator
     * type 0 gives SimulatedCameraBase and type 1 gives AssetFramePreview. Both simulated sources
     * are told whether useFrontCamera equals 0 and which orientation to use. The chosen source is
     * wrapped in a CameraManager together with the raw settings JSON.
     */
    protected void createManagersThatDependOnParameters() {
        // Camera facing is set globally before CameraInfoCacher reads capabilities for the same
        // facing.
        Utils.setCameraFacing(camParamsMgr.getUseFrontCamera());
        cameraInfoCacher = new CameraInfoCacher(requireActivity().getApplicationContext(),
                camParamsMgr.getUseFrontCamera());
        FrameLoaderParameters injectionParams = camParamsMgr.getImageInjectionParams();
        CameraDevice camera = null;
        if (injectionParams != null) {
            requireActivity().setRequestedOrientation(injectionParams.getOrientation());

            if (injectionParams.getGeneratorType() == 0) {
                camera = new SimulatedCameraBase(requireActivity(), injectionParams.getPath(),
                        injectionParams.getFileType(), injectionParams.getFileLocation(),
                        camParamsMgr.getUseFrontCamera() == 0, injectionParams.getOrientation());
            } else if (injectionParams.getGeneratorType() == 1) {
                camera = new AssetFramePreview(requireActivity(), injectionParams.getPath(),
                        injectionParams.getFileType(), injectionParams.getFileLocation(),
                        camParamsMgr.getUseFrontCamera() == 0, injectionParams.getOrientation());
            }
        } else {
            camera = new DeviceCamera(requireActivity().getApplicationContext(), camParamsMgr);
        }

        cameraMgr = new CameraManager(requireActivity(), camera,
                miSnapParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The camera manager is sent message 20012 first, and then a live CameraManager is told to
        // rotate directly.
        Utils.sendMsgToCameraMgr(requireActivity().getApplicationContext(), 20012);

        if (cameraMgr!=null)
            cameraMgr.onRotate();
    }

    private ArrayList<String> toCheckNameList(ArrayList<MiSnapAnalyzerResult.FrameChecks> frameChecks) {
        ArrayList<String> result = new ArrayList<>();
        for (MiSnapAnalyzerResult.FrameChecks check : frameChecks) {
            result.add(check.name());
        }
        return result;
    }

    private JSONArray toCheckNameJson(List<MiSnapAnalyzerResult.FrameChecks> frameChecks) {
        JSONArray result = new JSONArray();
        for (MiSnapAnalyzerResult.FrameChecks check : frameChecks) {
            result.put(check.name());
        }
        return result;
    }

    /**
     * Builds the result Intent and posts it as an OnCapturedFrameEvent. In video mode the warnings
     * are cleared first, so an auto-captured frame returns an empty warnings list, while a still
     * capture keeps the latest analyzer warnings.
     */
    protected void processFinalFrameMessage(byte[] imageData, int[][] boxCoord) {
        Intent data;
        String resultCode;

        if (camParamsMgr.isCurrentModeVideo()) {
            mWarnings.clear();
            resultCode = "";
        } else {
            resultCode = "";
        }

        data = buildReturnIntent(Activity.RESULT_OK, imageData, resultCode, boxCoord);

        EventBus.getDefault().post(new OnCapturedFrameEvent(data));
    }

    @Deprecated
    protected String buildMibiData(Context context, String resultCode) {
        return buildMibiData(resultCode);
    }

    /**
     * Fills the shared MibiData singleton with app version, capture mode, document type, torch
     * state, image size, resolution and focus support, orientation, result code, warnings, server
     * version and parameters, and returns its serialized form. Any exception in that block returns
     * a JSON object with an "Error" key. A MibiDataException during serialization returns its
     * message, and a null cameraMgr or camParamsMgr returns a fixed error JSON.
     */
    protected String buildMibiData(String resultCode) {
        MibiData mibi = MibiData.getInstance();

        if (cameraMgr != null && camParamsMgr != null) {
            try {
                Intent sdkActivityStartingIntent = requireActivity().getIntent();
                // Reads the job settings from the Intent again, independently of miSnapParams, to
                // obtain the app version; an empty version leaves the stored one unchanged.
                JSONObject intentIncomingData = new JSONObject(sdkActivityStartingIntent.getStringExtra("misnap.lanlazo.com.JobSettings"));
                BaseParamMgr baseParamMgr = new BaseParamMgr(intentIncomingData);
                String appVersion = baseParamMgr.getAppVersion();
                if (appVersion.length() > 0) {
                    mibi.setAppVersion(appVersion);
                }
                mibi.setAutocapture(camParamsMgr.isCurrentModeVideo() ? "1" : "0")
                        .setDocument(camParamsMgr.getRawDocumentType());
                CameraInfoCacher camInfoCache = new CameraInfoCacher(requireActivity().getApplicationContext(),
                        camParamsMgr.getUseFrontCamera());
                if (!camInfoCache.hasTorch()) {
                    mibi.setTorch("");
                } else if (cameraMgr != null) {
                    mibi.setTorch(cameraMgr.getTorchState() ? "" : "OFF");
                }

                // Video mode reports the preview size and still mode the picture size, matching
                // the size that buildReturnIntent puts into its extras.
                mibi.setImageWidth(camParamsMgr.isCurrentModeVideo() ? camInfoCache.getPreviewWidth() : camInfoCache.getPictureWidth())
                        .setImageHeight(camParamsMgr.isCurrentModeVideo() ? camInfoCache.getPreviewHeight() : camInfoCache.getPictureHeight());

                mibi.set1080p(camInfoCache.isHighResSupported())
                        .set720p(camInfoCache.isLowResSupported());

                mibi.setAutofocus(camInfoCache.isAutoFocusSupported())
                        .setContVideoFocus(camInfoCache.isVideoFocusSupported())
                        .setContPictureFocus(camInfoCache.isPictureFocusSupported());

                mibi.setMiSnapVersion(requireActivity().getString(R.string.misnap_versionName))
                        .setSDKVersion("MiSnap " + requireActivity().getString(R.string.misnap_versionName));

                // Only the four fixed orientations are mapped; any other value leaves the stored
                // orientation unchanged.
                switch (Utils.getDeviceOrientation(requireActivity())) {
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        mibi.setOrientation("LAND_LEFT");
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                        mibi.setOrientation("PORTRAIT_NORMAL");
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                        mibi.setOrientation("LAND_RIGHT");
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                        mibi.setOrientation("PORTRAIT_UPSIDE_DOWN");
                        break;
                }

                mibi.setMiSnapResultCode(resultCode)
                        .setWarnings(toCheckNameJson(mWarnings));

                // The MD version takes precedence, and the MIP version is used only when the MD
                // version is empty; when both are empty the server version is not set.
                if (!"".equals(camParamsMgr.getMDVersion())) {
                    mibi.setServerVersion(camParamsMgr.getMDVersion());
                } else if (!"".equals(camParamsMgr.getMIPVersion())) {
                    mibi.setServerVersion(camParamsMgr.getMIPVersion());
                }

                if (miSnapParams != null) {
                    // a copy is passed so that miSnapParams itself is not modified
                    mibi.addParameters(new JSONObject(miSnapParams.toString()));
                    // These five keys are dropped from the copied parameters before they go into
                    // the metadata.
                    mibi.removeParameter("RequiredMaxImageSize");
                    mibi.removeParameter("CameraViewFinderMinVericalFill");
                    mibi.removeParameter("TutorialBrandNewUserDuration");
                    mibi.removeParameter("SecurityResult");
                    mibi.removeParameter("AppVersion");
                }

                // Changed parameter values come from a static accessor on BaseParamMgr, not from
                // this instance's managers.
                JSONObject changedValues = BaseParamMgr.getChangedValues();
                if (changedValues!=null) {
                    mibi.addChangedParameters(changedValues);
                }

            } catch (Exception ex) {
                JSONObject error = new JSONObject();
                try {
                    error.put("Error", "Error preparing the MIBI data");
                    return error.toString();
                } catch (JSONException e) {
                    // Does not happen
                    return "Error preparing the MIBI data";
                }
            }

            try {
                return mibi.getMibiData();
            } catch (MibiDataException e) {
                e.printStackTrace();
                return e.getMessage();
            }
        } else {
            JSONObject error = new JSONObject();
            try {
                error.put("Error", "MiSnap SDK error: Context or Camera Mgr or Parameters object is null");
                return error.toString();
            } catch (JSONException e) {
                // Does not happen
                return "MiSnap SDK error: Context or Camera Mgr or Parameters object is null";
            }
        }
    }

    // boxCoord holds four corner points as [x, y] pairs
    protected Intent buildReturnIntent(int resultCode, byte[] imageData, String miSnapResultCode, int[][] boxCoord) {
        // The metadata string is built first because it is both embedded in the image and returned
        // as its own extra.
        String mibiString = buildMibiData(requireActivity(), miSnapResultCode);
        Intent intent = new Intent();
        // Without image data the Intent carries only the metadata and the result code.
        if (imageData != null) {

            // embed the MIBI data into the image returned via the Intent
            ImageUtils imageUtils = new ImageUtils();
            byte[] picBytes = imageUtils.embedMetadata(imageData, mibiString);
            imageUtils.encodeWithFlag(picBytes, false);

            // send the estimated width and height of the image
            if (cameraInfoCacher != null) {
                if (camParamsMgr.isCurrentModeVideo()) {
                    intent.putExtra("com.lanlazo.misnap.HEIGHT", cameraInfoCacher.getPreviewHeight());
                    intent.putExtra("com.lanlazo.misnap.WIDTH", cameraInfoCacher.getPreviewWidth());
                } else {
                    intent.putExtra("com.lanlazo.misnap.HEIGHT", cameraInfoCacher.getPictureHeight());
                    intent.putExtra("com.lanlazo.misnap.WIDTH", cameraInfoCacher.getPictureWidth());
                }
            }

            intent.putExtra("com.lanlazo.misnap.PICTURE", picBytes);
            intent.putExtra("com.lanlazo.misnap.QUALITY", camParamsMgr.getImageQuality());
            // Warnings are ranked by the analyzer and then reduced to their enum names.
            intent.putStringArrayListExtra("MiSnapResultWarnings", toCheckNameList(MiSnapAnalyzerResult.getRankedWarnings(mWarnings)));
            // Requires at least four rows of at least two ints each. For example, boxCoord[2] =
            // {30, 40} becomes the third Point, (30, 40), and the list order follows the array
            // order.
            if (boxCoord!=null) {
                // put the corner points into the intent
                ArrayList<Point> boxCoordinates = new ArrayList<>();
                boxCoordinates.add(new Point(boxCoord[0][0], boxCoord[0][1]));
                boxCoordinates.add(new Point(boxCoord[1][0], boxCoord[1][1]));
                boxCoordinates.add(new Point(boxCoord[2][0], boxCoord[2][1]));
                boxCoordinates.add(new Point(boxCoord[3][0], boxCoord[3][1]));
                intent.putParcelableArrayListExtra("com.lanlazo.misnap.FourCorners", boxCoordinates);
            }

        }
        intent.putExtra("com.lanlazo.misnap.MIBI_DATA", mibiString);
        intent.putExtra("com.lanlazo.misnap.ResultCode", miSnapResultCode);
        return intent;
    }

    private void notifyStarted() {
        if (camParamsMgr.isCurrentModeVideo()) {
            MibiData.getInstance().addUXPEvent("");
        } else {
            MibiData.getInstance().addUXPEvent("");
        }

        // Reports the current capture mode together with a success code to bus subscribers.
        OnStartedEvent onStartedEvent = new OnStartedEvent(
                camParamsMgr.getCaptureMode(), SDKConstants.RESULT_SUCCESS);

        EventBus.getDefault().post(onStartedEvent);
    }

    /**
     * Does not shut down directly: it posts ShutdownEvent reason 5, which this fragment's own
     * subscriber turns into shutdownWithReason while it is still registered on the bus.
     */
    protected void handleErrorState(String error) {
        EventBus.getDefault().post(new ShutdownEvent(5, error));
    }

    private void shutdownWithReason(int resultCode, String reason) {
        EventBus.getDefault().post(new OnShutdownEvent(resultCode, reason));
        // The event is posted before deinit, so it goes out before the camera is cancelled and
        // this fragment unregisters from the bus.
        deinit();
    }

    /**
     * Maps the shutdown reason to a text reason: 0 gives "SuccessVideo" or "SuccessStillCamera"
     * depending on mode, and 5 passes the extended reason through. Reasons 1 to 4 record UX events
     * and leave the reason empty. Every case, including unknown ones, ends in shutdownWithReason
     * with code 20.
     */
    @Subscribe
    public void onEvent(ShutdownEvent event) {
        String reason = "";
        switch (event.reason) {
            case 0:
                reason = camParamsMgr.isCurrentModeVideo() ? "SuccessVideo" : "SuccessStillCamera";
                break;

            case 1:
                if ("help_button".equals(event.extendedReason)) {
                    MibiData.getInstance().addUXPEvent("");
                }
                MibiData.getInstance().addUXPEvent("");
                break;

            case 2:
                MibiData.getInstance().addUXPEvent("");
                break;

            case 3:
                MibiData.getInstance().addUXPEvent("");
                break;

            case 4:
                MibiData.getInstance().addUXPEvent("");
                break;

            case 5:
                reason = event.extendedReason;
                break;

            default:
                break;
        }

        shutdownWithReason(20, reason);
    }

    @Subscribe
    public void onEvent(CaptureCurrentFrameEvent event) {
        // Ignored when no camera manager exists yet; the flag tells it whether to focus before
        // capturing.
        if (cameraMgr != null) {
            cameraMgr.manualButtonClicked(event.shouldAutoFocusFirst());
        }
    }

    @Subscribe
    public void onEvent(SetCaptureModeEvent event) {
        // Mode 1 is also recorded as a UX event before the mode is forwarded.
        if (event.mode == 1) {
            MibiData.getInstance().addUXPEvent("");
        }

        cameraMgr.updateCaptureModeState(event.mode);
    }

    @Subscribe
    public void onEvent(MiSnapAnalyzerResult result) {
        // Keeps the list object held by the result, not a copy.
        mWarnings = result.getFrameChecksFailed();
    }
}
