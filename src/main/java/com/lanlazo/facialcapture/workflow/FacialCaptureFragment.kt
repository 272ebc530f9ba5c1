/*
 * Forces front-camera job settings into the activity intent, then builds a controller once the
 * camera exists and feeds it every preview or manually captured frame, each wrapped with display
 * geometry. Per-frame results go to the activity-scoped view model and pause or resume a session
 * timer while the user is in a hold-still or smile step. The final result cancels that timer and
 * becomes a return intent carrying the result and the MibiData embedded in the image bytes. If the
 * timer fires before any capture, a shutdown event is posted and the overlay is told the session
 * was cancelled. Job params read in onResume and initializeController come back through
 * getJobParams and so reflect the settings onCreate wrote.
 */
package com.lanlazo.facialcapture.workflow

import com.calrinor.nl.mobile.payments.R

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.ImageFormat
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanlazo.facialcapture.controller.FacialCaptureController
import com.lanlazo.facialcapture.controller.api.FacialCaptureFinalResult
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.DeviceDisplayInfo
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.facialcapture.workflow.api.FacialCaptureResult
import com.lanlazo.facialcapture.workflow.api.OverlayFragmentResult
import com.lanlazo.facialcapture.workflow.params.FacialCaptureWorkflowParamMgr
import com.lanlazo.misnap.events.ShutdownEvent
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.mibidata.MibiDataException
import com.lanlazo.misnap.params.BaseParamMgr
import com.lanlazo.misnap.params.CameraParamMgr
import com.lanlazo.misnap.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import util.bao.imaging.ImageUtils
import util.misnap.MiSnapBaseFragment
import util.misnap.PreviewFrameListener

/**
 * Does the "heavy-lifting" job in the workflow by obtaining video frames, passing them to the
 * FacialCaptureController for analysis and handling the FacialCaptureFinalResult when FacialCapture is finished.
 */
class FacialCaptureFragment : MiSnapBaseFragment(), PreviewFrameListener {

    /**
     * Set only in initializeController when a camera exists, which is why onPause checks
     * isInitialized before using it.
     */
    private lateinit var facialCaptureViewModel: FacialCaptureViewModel
    /**
     * Created in initializeController only when a camera exists; deinit checks isInitialized
     * before cancelling.
     */
    private lateinit var controller: FacialCaptureController
    /**
     * User action from the previous frame result, compared with the next one to detect entering or
     * leaving a protected step.
     */
    private var lastUserAction = UserAction.NONE

    /**
     * Set by the final-result observer, cleared in onResume and read by the timeout runnable;
     * volatile so a write made on one thread is seen on another.
     */
    @Volatile
    private var hasCapturedImage = false

    private val sessionTimer = PausableTimer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the current job settings, overrides four of them and stores the JSON back on the
        // activity intent, so every later getJobParams call sees the overrides.
        val intent = requireActivity().intent
        val jobParams = FacialCaptureWorkflowUtils.getJobParams(requireActivity())

        // Front camera, fixed orientation, no torch and CAMERA_ONLY mode
        jobParams.put("MiSnapDocumentType", "CAMERA_ONLY")
        jobParams.put("MiSnapUseFrontCamera", 1)
        jobParams.put("MiSnapOrientation", 2)
        jobParams.put("MiSnapTorchMode", 0)

        // The old extra is removed before the rewritten JSON string is put back under the same
        // key.
        intent.removeExtra("misnap.lanlazo.com.JobSettings")
        intent.putExtra("misnap.lanlazo.com.JobSettings", jobParams.toString())
        requireActivity().intent = intent
    }

    override fun onResume() {
        super.onResume()
        // Cleared so that a timeout after resuming again counts as having no capture.
        hasCapturedImage = false
        val jobParams = FacialCaptureWorkflowUtils.getJobParams(requireActivity())
        // The session timeout only runs in video mode; in any other mode no timer is started.
        if (CameraParamMgr(jobParams).isCurrentModeVideo) {
            sessionTimer.start(timeoutRunnable, FacialCaptureWorkflowParamMgr(jobParams).timeoutDelay)
        }
        // Keeps the screen on while the fragment is resumed; onPause clears the flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Cancelled so the timeout cannot fire while paused; onResume starts it again.
        sessionTimer.cancel(timeoutRunnable)
        if (::facialCaptureViewModel.isInitialized) {
            // Posts null so observers do not get the last frame result again after resuming.
            facialCaptureViewModel.resetAnalyzedFrameEvents()
        }
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun deinit() {
        super.deinit()
        if (::controller.isInitialized) {
            controller.cancelJob()
        }
    }

    override fun initializeController() {
        val miSnapCamera = cameraMgr.miSnapCamera

        // Without a camera no controller or view model is set up and the error state is raised
        // instead.
        if (miSnapCamera != null) {
            val jobParams = FacialCaptureWorkflowUtils.getJobParams(requireActivity())

            // Scoped to the activity so the overlay and other fragments share the same instance.
            facialCaptureViewModel = ViewModelProvider(requireActivity()).get(FacialCaptureViewModel::class.java)

            controller = FacialCaptureController(jobParams)
            // The final result marks the capture as done, stops the timeout and publishes the
            // return intent to the view model.
            controller.getFinalFrameResults().observe(this, Observer { finalResult ->
                this.hasCapturedImage = true
                this.sessionTimer.cancel(timeoutRunnable)
                this.facialCaptureViewModel.updateReturnIntent(generateReturnIntent(finalResult))
            })

            // Example: previous NONE and new HOLD_STILL pauses the timer; HOLD_STILL then SMILE
            // changes nothing, since both are protected; SMILE then NONE resumes it.
            controller.getFrameResults().observe(this, Observer { uiResult ->
                // Pause the session timeout while the user is in a protected action
                if (isProtectedTime(lastUserAction).not()
                    && isProtectedTime(uiResult.userAction)
                ) {
                    sessionTimer.pause(timeoutRunnable)
                } else if (isProtectedTime(lastUserAction)
                    && !isProtectedTime(uiResult.userAction)
                ) {
                    sessionTimer.resume(timeoutRunnable)
                }
                lastUserAction = uiResult.userAction
                this.facialCaptureViewModel.updateAnalyzedFrameResult(uiResult)
            })
            // Frames are registered only after both observers are attached, so every frame handed
            // to the controller has listeners for its results.
            miSnapCamera.addFrameHandler(this)
            // The view may still be null here; the type check skips adding the surface in that
            // case.
            if (view is ViewGroup) {
                (view as ViewGroup).addView(cameraMgr.surfaceView)
            }
        } else {
            handleErrorState("RESULT_ERROR_SDK_STATE_ERROR")
        }

        // Add camera-based MibiData
        try {
            // Runs even when the camera was missing; JSON errors are ignored and leave the
            // MibiData as it was.
            MibiData.getInstance()
                .setDocument(camParamsMgr.rawDocumentType)
                .setAutocapture(if (camParamsMgr.isCurrentModeVideo) "1" else "0")
                .setMiSnapVersion(getString(R.string.misnap_versionName))
        } catch (e: JSONException) {
            // JSON error
        }
    }

    /**
     * Adds SDK version, changed parameters, warnings and the original capture mode to the MibiData
     * singleton; if reading it throws MibiDataException, the string from the base class is
     * returned instead.
     */
    protected fun buildMibiData(resultCode: String, finalResult: FacialCaptureFinalResult): String {
        return super.buildMibiData(resultCode).let { currentMibiData ->
            val mibiBuilder = MibiData.getInstance()
            try {
                mibiBuilder.apply {
                    setSDKVersion(getString(R.string.facialcapture_versionName))
                    addChangedParameters(BaseParamMgr.getChangedValues())
                    setWarnings(JSONArray().apply {
                        finalResult.warnings
                            .forEach { put(it) }
                    })
                    // A null original capture mode leaves the MiSnapCaptureMode parameter out.
                    facialCaptureViewModel.originalCaptureMode?.let {
                        addParameter("MiSnapCaptureMode", it.toString())
                    }
                }
            } catch (e: JSONException) {
                // JSON error
            }
            try {
                mibiBuilder.mibiData
            } catch (e: MibiDataException) {
                currentMibiData
            }
        }
    }

    /**
     * This method is in charge of taking the final result generated by Science and
     * setting the appropriate fields for a return intent.
     */
    private fun generateReturnIntent(finalFacialCaptureResult: FacialCaptureFinalResult): Intent {
        // The result code depends only on the camera mode; video mode also clears the base class
        // warnings list first.
        val resultCode = if (camParamsMgr.isCurrentModeVideo) {
            mWarnings.clear()
            "SuccessVideo"
        } else {
            "SuccessStillCamera"
        }

        // Set MibiData
        val mibiDataToReturn = buildMibiData(resultCode, finalFacialCaptureResult)

        // Embed the MibiData in the image bytes
        val imageUtils = ImageUtils()
        // The returned bytes are the image with the MibiData string embedded; these bytes go into
        // the result.
        val imageBytesToReturn = imageUtils
            .embedMetadata(finalFacialCaptureResult.finalFrame.imageBytes, mibiDataToReturn)

        imageUtils.encodeWithFlag(imageBytesToReturn, false)

        // Set Facial Capture Result
        val facialCaptureResult = FacialCaptureResult(
            mediaBytes = imageBytesToReturn,
            resultCode = resultCode,
            warnings = finalFacialCaptureResult.warnings.map { it.name }
        )
        // The caller receives the result object and the same MibiData string as separate extras.
        val returnIntent = Intent()
        returnIntent
            .putExtra("FACIAL_CAPTURE_RESULT", facialCaptureResult)
            .putExtra("com.lanlazo.misnap.MIBI_DATA", mibiDataToReturn)

        return returnIntent
    }

    /**
     * Sends the preview frame to the controller for analysis.
     */
    override fun handlePreviewFrame(
        imageBytes: ByteArray,
        width: Int,
        height: Int,
        colorSpace: Int,
        deviceOrientation: Int,
        cameraRotationDegrees: Int
    ) {
        // Frames can still arrive after the fragment is detached, when requireActivity would
        // throw; those frames are dropped.
        if (isAdded) {
            val frame = Frame(
                imageBytes = imageBytes,
                width = width,
                height = height,
                imageFormat = colorSpace,
                deviceDisplayInfo = getDeviceDisplayInfo(
                    requireActivity(),
                    deviceOrientation,
                    cameraRotationDegrees,
                    camParamsMgr.useFrontCamera
                )
            )
            controller.handlePreviewFrame(frame)
        }
    }

    override fun handleManuallyCapturedFrame(
        imageBytes: ByteArray,
        width: Int,
        height: Int,
        deviceOrientation: Int,
        cameraRotationDegrees: Int
    ) {
        // The imageFormat field carries a format code, as colorSpace does for preview frames.
        // Manually captured frames are tagged as JPEG.
        val frame = Frame(
            imageBytes = imageBytes,
            width = width,
            height = height,
            imageFormat = ImageFormat.JPEG,
            deviceDisplayInfo = getDeviceDisplayInfo(
                requireActivity(),
                deviceOrientation,
                cameraRotationDegrees,
                camParamsMgr.useFrontCamera
            )
        )
        controller.handleManuallyCapturedFrame(frame)
    }

    /**
     * Factory method to generate the DeviceDisplayInfo object
     */
    private fun getDeviceDisplayInfo(
        activityContext: Context,
        deviceOrientation: Int,
        cameraRotationDegrees: Int,
        useFrontCamera: Int
    ): DeviceDisplayInfo {
        // Portrait and reverse portrait count as the default orientation; every other value is
        // false.
        val isInDefaultOrientation = deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
            deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT

        // Only the value 1 selects the front camera; any other number is treated as the rear
        // camera.
        val isFrontCamera = useFrontCamera == 1

        // The rotation angle is derived from whether the camera rotation needs a 180 degree turn,
        // the orientation and the camera side.
        val rotateBy180 = Utils.needToRotateFrameBy180Degrees(cameraRotationDegrees)
        val angleToRotateFrame = ImageUtils.rotationAngle(
            rotateBy180,
            isInDefaultOrientation,
            isFrontCamera
        )

        return DeviceDisplayInfo(
            deviceOrientation = deviceOrientation,
            cameraRotationDegrees = cameraRotationDegrees,
            isInDefaultOrientation = isInDefaultOrientation,
            isFrontCamera = isFrontCamera,
            angle = angleToRotateFrame,
            screenWidth = activityContext.resources.displayMetrics.widthPixels,
            screenHeight = activityContext.resources.displayMetrics.heightPixels
        )
    }

    /**
     * Does nothing once an image was captured; otherwise it posts a shutdown event and a one-shot
     * cancelled event for the overlay.
     */
    private val timeoutRunnable = Runnable {
        if (!hasCapturedImage) {
            EventBus.getDefault().post(ShutdownEvent(3))
            facialCaptureViewModel.overlayFragmentEvents.postValue(
                FacialCaptureViewModel.SingleEvent(
                    OverlayFragmentResult.CANCELLED
                )
            )
        }
    }

    /**
     * Only HOLD_STILL, SMILE and STOP_SMILE pause the session timeout; any other action lets it
     * run.
     */
    private fun isProtectedTime(action: UserAction): Boolean {
        return when (action) {
            UserAction.HOLD_STILL, UserAction.SMILE, UserAction.STOP_SMILE -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
