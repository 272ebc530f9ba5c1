/*
 * Turns camera frames into face-capture decisions: each frame goes through the face analyzer, then
 * a quality evaluator, then a hold-still timer, and finally the chosen capture mode, which decides
 * whether to publish a UI hint or the final encoded frame. Preview frames are handled one at a
 * time on the Default dispatcher, and every LiveData update is switched back to Main. A manually
 * captured frame cancels preview work and always produces a final frame, even when analysis fails.
 * Once a final frame is posted, finalFrameSent stays true and later preview frames are ignored.
 * Along the way, user-experience events are logged through MibiData.
 */
package com.lanlazo.facialcapture.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger
import com.lanlazo.facialcapture.controller.api.CaptureState
import com.lanlazo.facialcapture.controller.api.FacialCaptureFinalResult
import com.lanlazo.facialcapture.controller.api.FacialCaptureUiResult
import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult
import com.lanlazo.facialcapture.controller.api.IqaCheck
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.controller.mode.CaptureActionPolicy
import com.lanlazo.facialcapture.controller.mode.CaptureMode
import com.lanlazo.facialcapture.controller.mode.PreviewActionPolicy
import com.lanlazo.facialcapture.controller.mode.SmileCaptureMode
import com.lanlazo.facialcapture.science.analyzer.FaceAnalyzer
import com.lanlazo.facialcapture.science.api.FaceAnalyzerError
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.params.CameraParamMgr
import com.lanlazo.misnap.utils.Utils
import util.bao.imaging.ImageUtils
import util.bam.switchmap.FacialCaptureParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Controller logic module for facial capture. Contains logic for how to process faces, use IQA
 * results to determine next actions, etc.
 */
class FacialCaptureController(
    params: JSONObject,
    private val faceAnalyzer: FaceAnalyzer,
    private val currentTime: () -> Long = System::currentTimeMillis
) {
    /**
     * Builds the analyzer from the same params and keeps the default wall-clock time source.
     */
    constructor(params: JSONObject) : this(params, FaceAnalyzer(params))

    private val cameraParams = CameraParamMgr(params)
    private val triggerConfig = FacialCaptureParams(params)

    /**
     * The mode is chosen once, at construction. A non-video camera mode always means manual
     * capture. Video mode picks the mode from the auto-capture trigger, and any other trigger
     * value throws, so no controller is created.
     */
    private val captureMode: CaptureMode = if (!cameraParams.isCurrentModeVideo) {
        MibiData.getInstance().addUXPEvent("FTT", "MANUAL")

        // Capture is triggered manually by the user
        CaptureActionPolicy()
    } else if (triggerConfig.getAutoCaptureTrigger() == AutoCaptureTrigger.SMILE) {
        MibiData.getInstance().addUXPEvent("FTT", "SMILE")

        // Capture when a Smile is detected
        SmileCaptureMode()
    } else if (triggerConfig.getAutoCaptureTrigger() == AutoCaptureTrigger.IQA_ONLY) {
        MibiData.getInstance().addUXPEvent("FTT", "IQA_ONLY")

        // Capture once the required IQA checks pass
        PreviewActionPolicy()
    } else {
        throw UnsupportedOperationException()
    }

    /**
     * Each check is inserted at index 0, SINGLE_FACE first and then FACE_PRESENT, so configured
     * [A, B] becomes [FACE_PRESENT, SINGLE_FACE, A, B]. A check that is already configured keeps
     * its existing position.
     */
    private val iqaChecks = ArrayList(triggerConfig.getRequiredIqaChecks())
        .also {
            // FACE_PRESENT and SINGLE_FACE are always checked first
            if (!it.contains(IqaCheck.SINGLE_FACE)) {
                it.add(0, IqaCheck.SINGLE_FACE)
            }

            if (!it.contains(IqaCheck.FACE_PRESENT)) {
                it.add(0, IqaCheck.FACE_PRESENT)
            }
        }
        .toList() // Ensure this list is immutable

    /**
     * Holds the coroutine for the frame now in flight. Each handle call replaces it.
     */
    private var job : Job? = null
    /**
     * Written on Main inside postFinalFrameResult and read by whichever thread calls
     * handlePreviewFrame or cancelJob. The shown code never resets it.
     */
    @Volatile private var finalFrameSent = false

    private val errorLiveData = MutableLiveData<CaptureState>()
    private val frameLiveData = MutableLiveData<FacialCaptureUiResult>()
    private val finalFrameLiveData = MutableLiveData<FacialCaptureFinalResult>()

    /**
     * Lets recordUserAction skip logging when the hint has not changed since the last recorded
     * one.
     */
    private var lastUserAction = UserAction.NONE    // for UXP
    /**
     * The hold-still state machine: NONE until a good frame arrives, RUNNING while the trigger
     * delay counts from runStartTime, then COMPLETE.
     */
    private var captureState = ProcessingState.NONE
    private var runStartTime = 0L

    /**
     * Results for each analyzed live feed frame
     */
    fun getFrameResults(): LiveData<FacialCaptureUiResult> = frameLiveData

    /**
     * The final captured frame
     */
    fun getFinalFrameResults(): LiveData<FacialCaptureFinalResult> = finalFrameLiveData

    /**
     * Kick off a call chain with a new live feed frame
     * @param frame a live feed frame to analyze
     */
    fun handlePreviewFrame(frame: Frame) {
        // Frames that arrive during an analysis are dropped, not queued, so at most one preview
        // analysis runs at a time.
        if (isFrameHandlingActive()) {
            return
        }

        // The coroutine starts on Main, and processPreviewFrame then moves the analysis onto
        // Default.
        job = MainScope().launch {
            processPreviewFrame(Dispatchers.Default, frame)
        }
    }

    /**
     * Kick off a call chain with a new captured frame
     * @param frame a captured frame to analyze
     */
    fun handleManuallyCapturedFrame(frame: Frame) {
        // Stops any preview analysis so that a late preview result cannot race with this manual
        // frame's final result.
        cancelJob()

        job = MainScope().launch {
            processManualFrame(Dispatchers.Default, frame)
        }
    }

    /**
     * Cancels any active [Job] which may be processing a live camera feed frame
     */
    fun cancelJob() {
        // After a final frame this is also true, which makes cancel a harmless call on a job that
        // may already be finished.
        if (isFrameHandlingActive()) {
            job?.cancel()
        }

        // The reference is cleared in every case, so the next handle call starts with no job.
        job = null
    }

    private fun isFrameHandlingActive(): Boolean {
        // Also treat handling as active once the final frame has been sent
        return (job?.isActive ?: false) || finalFrameSent
    }

    /**
     * Run Face Analysis on a live feed frame
     * @param context the dispatcher to run the analysis on
     * @param frame a live feed frame
     */
    suspend fun processPreviewFrame(context: CoroutineDispatcher, frame: Frame) {
        // The caller supplies the dispatcher for analysis. Results reach Main only through the
        // post helpers.
        withContext(context) {
            when (val result = faceAnalyzer.analyze(frame)) {
                is FaceAnalyzerResult.Processed -> handleAnalyzerSuccessResult(result, frame)
                is FaceAnalyzerResult.Error -> handleAnalyzerErrorResult(result)
            }
        }
    }

    /**
     * Run Face Analysis on a captured frame
     * @param context the dispatcher to run the analysis on
     * @param frame a captured frame
     */
    suspend fun processManualFrame(context: CoroutineDispatcher, frame: Frame) {
        // The manual path skips the hold-still timer and the capture mode entirely.
        withContext(context) {
            when (val result = faceAnalyzer.analyze(frame)) {
                is FaceAnalyzerResult.Processed -> {
                    // Here IQA is used only to attach user actions to the final result. The frame
                    // is accepted whatever the quality status.
                    val iqaAnalyzer = FrameQualityEvaluator(result, iqaChecks)
                    val iqaResult = iqaAnalyzer.evaluate()
                    val validatedFrame = encodeUprightFrame(frame)

                    postFinalFrameResult(validatedFrame, iqaResult.userActions)
                }

                // Post to final frame livedata regardless of error to continue flow
                is FaceAnalyzerResult.Error -> postFinalFrameResult(encodeUprightFrame(frame),
                    emptyList<UserAction>())
            }
        }
    }

    /**
     * Example with a trigger delay of 500: a good frame at t=1000 sets RUNNING with
     * runStartTime=1000 and shows HOLD_STILL. At 1400, 1400 > 1500 is false, so HOLD_STILL is
     * shown again. At 1600 the state becomes COMPLETE and the frame goes to the capture mode. A
     * bad frame at any point resets everything to NONE.
     */
    private suspend fun handleAnalyzerSuccessResult(
        result: FaceAnalyzerResult.Processed,
        frame: Frame
    ) {
        val uxp = JSONObject()

        val iqaAnalyzer = FrameQualityEvaluator(result, iqaChecks)
        val iqaResult = iqaAnalyzer.evaluate()
        uxp.put("FIS", if (iqaResult.statusCode == IqaAnalyzerResult.FrameStatus.FRAME_GOOD)
            "IQA_GOOD"
        else
            "IQA_BAD"
        )

        // Only the first action is shown to the user, and an empty list becomes NONE.
        val userAction = iqaResult.userActions.firstOrNull()
            ?: UserAction.NONE

        if (iqaResult.statusCode == IqaAnalyzerResult.FrameStatus.FRAME_GOOD) {
            when (captureState) {
                ProcessingState.NONE -> {
                    captureState = ProcessingState.RUNNING
                    runStartTime = currentTime()

                    handleHoldStillUserAction(result, uxp)
                }

                ProcessingState.RUNNING -> {
                    // The comparison is strict, so a frame arriving exactly at runStartTime plus
                    // the delay still gets HOLD_STILL.
                    if (currentTime() > runStartTime + triggerConfig.getTriggerDelay()) {
                        captureState = ProcessingState.COMPLETE

                        passFrameToTrigger(frame, result, iqaResult, uxp)
                    } else {
                        handleHoldStillUserAction(result, uxp)
                    }
                }

                // Once COMPLETE, every further good frame goes straight to the capture mode until
                // a bad frame resets the state.
                ProcessingState.COMPLETE -> passFrameToTrigger(frame, result, iqaResult, uxp)
            }
        } else {
            // Resetting the timer and the capture mode means the user must hold still through the
            // full delay again.
            captureState = ProcessingState.NONE
            runStartTime = 0L

            captureMode.reset()
            postFrameResult(FacialCaptureUiResult(result.scaledFaceBox, userAction))
            uxp.put("FUA", userAction)

            recordUserAction(uxp, userAction)
        }
    }

    private suspend fun handleHoldStillUserAction(
        result: FaceAnalyzerResult.Processed,
        uxp: JSONObject
    ) {
        postFrameResult(FacialCaptureUiResult(result.scaledFaceBox, UserAction.HOLD_STILL))
        uxp.put("FUA", UserAction.HOLD_STILL)

        recordUserAction(uxp, UserAction.HOLD_STILL)
    }

    private suspend fun passFrameToTrigger(
        frame: Frame,
        result: FaceAnalyzerResult.Processed,
        iqaResult: IqaAnalyzerResult,
        uxp: JSONObject
    ) {
        // The capture mode returns NONE when it holds a frame ready to send. Any other action is
        // passed to the UI as a hint.
        val userAction = captureMode.decideAction(frame, iqaResult)

        when (userAction) {
            // NONE means no further user action is needed, so the captured frame can be sent
            UserAction.NONE -> {
                // If the mode has no frame, nothing is posted. Preview handling then continues,
                // because finalFrameSent stays false.
                captureMode.getFrame()?.let {
                    postFinalFrameResult(encodeRotatedFrame(it), emptyList<UserAction>())
                }
            }

            else -> postFrameResult(FacialCaptureUiResult(result.scaledFaceBox, userAction))
        }

        uxp.put("FUA", userAction)
        recordUserAction(uxp, userAction)
    }

    /**
     * An invalid image format is treated as recoverable and leaves capture running. Every other
     * analyzer error maps to its own event code and stops capture.
     */
    private suspend fun handleAnalyzerErrorResult(errorResult: FaceAnalyzerResult.Error) {
        val error = when (errorResult.error) {
            FaceAnalyzerError.InvalidImageFormat -> {
                MibiData.getInstance().addUXPEvent("FIE")

                CaptureState.Running
            }

            else -> {
                // The outer branch has already handled InvalidImageFormat, so this when only needs
                // to cover the four analyzer failures.
                val errorCode = when (errorResult.error) {
                    FaceAnalyzerError.AnalyzerInitialization -> "FNE"
                    FaceAnalyzerError.AnalyzerExecution -> "FEE"
                    FaceAnalyzerError.AnalyzerInterruption -> "FTE"
                    FaceAnalyzerError.AnalyzerProcessing -> "FPE"
                    else -> throw NoWhenBranchMatchedException()
                }

                MibiData.getInstance().addUXPEvent(errorCode)

                CaptureState.Stopped
            }
        }

        postErrorResult(error)
    }

    private suspend fun postErrorResult(state: CaptureState) {
        // LiveData.value may only be set on the main thread, so each post switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            errorLiveData.value = state
        }
    }

    private suspend fun postFrameResult(result: FacialCaptureUiResult) {
        withContext(Dispatchers.Main) {
            frameLiveData.value = result
        }
    }

    private suspend fun postFinalFrameResult(
        frame: Frame,
        userActions: List<UserAction>
    ) {
        withContext(Dispatchers.Main) {
            // The flag is set before the value is published, so any preview frame arriving after
            // this point is dropped by isFrameHandlingActive.
            finalFrameSent = true

            MibiData.getInstance().addUXPEvent("FFF")

            finalFrameLiveData.value = FacialCaptureFinalResult(
                frame,
                userActions
            )
        }
    }

    /**
     * Logs an FCR event only when the action differs from the last one logged. For hints
     * HOLD_STILL, HOLD_STILL, NONE, two events are written. Every shown caller has already put FIS
     * into uxp, so the length check passes for them.
     */
    private fun recordUserAction(uxp: JSONObject, newUserAction: UserAction) {
        if (uxp.length() > 0 && newUserAction != lastUserAction) {
            MibiData.getInstance().addUXPEvent("FCR", uxp.toString())
            lastUserAction = newUserAction
        }
    }

    /**
     * Converts the raw YUV bytes to JPEG, using the configured quality, maximum dimension and a
     * rotation derived from the camera angle, orientation and facing. The returned Frame copies
     * width and height from the input.
     */
    private fun encodeRotatedFrame(frame: Frame): Frame {
        val encodedImage = ImageUtils.convertYuvToJpeg(
            frame.imageBytes,
            frame.width,
            frame.height,
            cameraParams.imageQuality,
            cameraParams.imageDimensionMax,
            ImageUtils.rotationAngle(
                Utils.needToRotateFrameBy180Degrees(frame.deviceDisplayInfo.cameraRotationDegrees),
                frame.deviceDisplayInfo.usePortraitOrientation,
                frame.deviceDisplayInfo.useFrontCamera
            )
        )

        return Frame(encodedImage, frame.width, frame.height, frame.imageFormat,
            frame.deviceDisplayInfo)
    }

    /**
     * Unlike encodeRotatedFrame, this passes only the image bytes, with no width or height. The
     * returned Frame still carries the input frame's dimensions.
     */
    private fun encodeUprightFrame(frame: Frame): Frame {
        val encodedImage = ImageUtils.rotateAndEncode(
            frame.imageBytes,
            cameraParams.imageQuality,
            cameraParams.imageDimensionMax,
            ImageUtils.rotationAngle(
                Utils.needToRotateFrameBy180Degrees(frame.deviceDisplayInfo.cameraRotationDegrees),
                frame.deviceDisplayInfo.usePortraitOrientation,
                frame.deviceDisplayInfo.useFrontCamera
            )
        )

        return Frame(encodedImage, frame.width, frame.height, frame.imageFormat,
            frame.deviceDisplayInfo)
    }

    /**
     * States of the hold-still timer, driven only by handleAnalyzerSuccessResult.
     */
    private enum class ProcessingState {
        NONE,
        RUNNING,
        COMPLETE
    }
}
