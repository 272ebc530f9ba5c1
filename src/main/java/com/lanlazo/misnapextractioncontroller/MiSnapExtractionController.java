package com.lanlazo.misnapextractioncontroller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanlazo.misnap.analyzer.MiSnapAnalyzer;
import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult;
import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResultsProcessor;
import com.lanlazo.misnap.documents.BaseDocument;
import com.lanlazo.misnap.documents.BasicMrz;
import com.lanlazo.misnap.documents.ExtendedMrz;
import com.lanlazo.misnap.mibidata.MibiData;
import com.lanlazo.misnap.params.CameraParamMgr;
import com.lanlazo.misnap.params.ScienceParamMgr;
import com.lanlazo.misnap.utils.Utils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import util.bao.imaging.BitmapConverter;
import util.bao.imaging.ImageUtils;
import util.misnap.FrameHandlerRegistry;
import util.misnap.PreviewFrameListener;
import util.bar.DetectionReporter;

/**
 * Receives camera frames, runs the primary analyzer on each one and, while no document data has
 * been extracted yet, the 3 line and 1 line MRZ analyzers whenever the MRZ detector reports one.
 * The final frame and any extracted data are delivered through {@link #getResult()}.
 */

public class MiSnapExtractionController implements PreviewFrameListener {

    private static final String LOG_TAG = MiSnapExtractionController.class.getName();

    /**
     * Set and cleared only inside processPreviewFrame, which runs on the executor, and read when a
     * preview frame arrives. Volatile keeps that read current. Preview frames that arrive while it
     * is true are dropped, not queued.
     */
    private volatile boolean busy = false; //  if we're analyzing one frame, don't bother with others
    /**
     * Checked before a manual frame is queued and, under analyzerLock, before any queued frame
     * runs. end() and finishCapture() clear it, and nothing sets it back.
     */
    private volatile boolean acceptingFrames = true; // false once a final frame is taken or the controller ends
    // held while a frame uses the analyzers and while end() releases them
    private final Object analyzerLock = new Object();
    /**
     * Zero means no successful frame has been seen yet. It is set once, on the first successful
     * analysis, and never reset for this controller.
     */
    private long firstFrameTimeMillis;
    /**
     * Static, so one value is shared by all controllers. A value of 0 or less turns the warmup
     * off, because neither warmup branch can then mark a frame.
     */
    private static long warmupDelayMillis = 1000L;

    // access to most recent frame for analysis
    private FrameHandlerRegistry camera;

    // the analyzer instances responsible for returning the extracted data from
    // the current or manually captured frames
    private MiSnapAnalyzer primaryAnalyzer; // gets corners
    private MiSnapAnalyzer threeLineMrzAnalyzer;
    private MiSnapAnalyzer oneLineMrzAnalyzer;
    private DetectionReporter mrzDetector;
    private CameraParamMgr cameraParams;
    private ScienceParamMgr scienceParams;

    /**
     * Either 0 or 90. It stays 0 until setDetectorOrientation is called.
     */
    private int detectorOrientation;

    // most recent extracted data
    private BaseDocument extractedDocument = null;

    // callers can listen to the resultData after calling getResult() for results
    private ExecutorService executor;
    private MutableLiveData<MiSnapExtractionControllerResult> resultData;
    /**
     * Held weakly so a queued frame does not keep the activity alive. When the reference is
     * cleared, a preview frame is skipped without any work.
     */
    private WeakReference<Context> contextRef;

    /**
     * @param context              - context to verify device and document orientation
     * @param camera               - source of the most recent frame
     * @param primaryAnalyzer      - the analyzer instance responsible for detecting document corners
     * @param threeLineMrzAnalyzer - the analyzer instance which can find and maybe decode a 3 line MRZ
     * @param oneLineMrzAnalyzer   - the analyzer instance which can find and maybe decode a 1 line MRZ
     * @param mrzDetector          - the interface responsible for determining if the 3 line and 1 line MRZ
     *                             decoders should be used
     * @param sciParams            - MiSnap params for the camera and science settings
     */
    public MiSnapExtractionController(Context context,
                                      FrameHandlerRegistry camera,
                                      MiSnapAnalyzer primaryAnalyzer,
                                      MiSnapAnalyzer threeLineMrzAnalyzer,
                                      MiSnapAnalyzer oneLineMrzAnalyzer,
                                      DetectionReporter mrzDetector,
                                      JSONObject sciParams) {
        contextRef = new WeakReference<>(context);
        this.camera = camera;
        this.primaryAnalyzer = primaryAnalyzer;
        this.threeLineMrzAnalyzer = threeLineMrzAnalyzer;
        this.oneLineMrzAnalyzer = oneLineMrzAnalyzer;
        this.mrzDetector = mrzDetector;
        this.cameraParams = new CameraParamMgr(sciParams);
        this.scienceParams = new ScienceParamMgr(sciParams);

        // other setup defaults
        executor = Executors.newSingleThreadExecutor();
        resultData = new MutableLiveData<>();
    }

    /**
     * Constructor that allows for a substitute ExecutorService to be injected.
     *
     * @param context              - context to verify device and document orientation
     * @param camera               - source of the most recent frame
     * @param primaryAnalyzer      - the analyzer instance responsible for detecting document corners
     * @param threeLineMrzAnalyzer - the analyzer instance which can find and maybe decode a 3 line MRZ
     * @param oneLineMrzAnalyzer   - the analyzer instance which can find and maybe decode a 1 line MRZ
     * @param mrzDetector          - the interface responsible for determining if the 3 line and 1 line MRZ
     *                             decoders should be used
     * @param sciParams            - MiSnap params for the camera and science settings
     * @param executor             - the executor to use instead of the default executor
     */
    public MiSnapExtractionController(Context context,
                                      FrameHandlerRegistry camera,
                                      MiSnapAnalyzer primaryAnalyzer,
                                      MiSnapAnalyzer threeLineMrzAnalyzer,
                                      MiSnapAnalyzer oneLineMrzAnalyzer,
                                      DetectionReporter mrzDetector,
                                      JSONObject sciParams,
                                      ExecutorService executor) {
        
        // The injected executor replaces the default one. end() and finishCapture() both shut down
        // whichever executor is in place.
        this(context, camera, primaryAnalyzer, threeLineMrzAnalyzer, oneLineMrzAnalyzer, mrzDetector, sciParams);
        this.executor = executor;
    }

    // Call after construction to begin receiving frames
    public void start() {
        // register to get frames from the Camera instance
        camera.addFrameHandler(this);
    }

    /**
     * After shutdownNow the executor rejects every submit and cannot be restarted, so a new
     * controller is needed to capture again. A task that is already running gets an interrupt but
     * is not stopped.
     */
    public void end() {
        acceptingFrames = false;
        // for responsiveness to the user, interrupt any pending work
        executor.shutdownNow();
        synchronized (analyzerLock) {
            if (primaryAnalyzer != null) primaryAnalyzer.deinit();
            if (threeLineMrzAnalyzer != null) threeLineMrzAnalyzer.deinit();
            if (oneLineMrzAnalyzer != null) oneLineMrzAnalyzer.deinit();
        }
        // for the sake of garbage collectors
        extractedDocument = null;
    }

    @Override
    public void handlePreviewFrame(final byte[] imageBytes,
                                   final int previewWidth,
                                   final int previewHeight,
                                   final int rowStride,
                                   final int pixelStride,
                                   final int rotationDegrees) {
        // skip this frame while a previous frame is still being analyzed
        if (!busy) {
            // Once the executor is shut down, the rejection is logged and the frame is dropped.
            try {
                executor.submit(() -> {
                    synchronized (analyzerLock) {
                        if (acceptingFrames) processPreviewFrame(imageBytes, previewWidth, previewHeight, rowStride, rotationDegrees);
                    }
                });
            } catch (RejectedExecutionException ree) {
                Log.d(LOG_TAG, ree.toString());
            }
        }
    }

    private void processPreviewFrame(byte[] imageBytes, int previewWidth, int previewHeight, int rowStride, int rotationDegrees) {
        try {
            // Cleared in finally, so an exception or the early return cannot leave every later
            // frame skipped.
            busy = true; // indicates that we're analyzing & should skip the next one

            Context context = contextRef.get();
            // if the activity no longer exists, then do no work
            if (context == null) return;

            // Orientation is read again on each frame, so a rotation between frames reaches all
            // three analyzers.
            int documentOrientation = OrientationUtils.getDocumentOrientation(context,
                    cameraParams.getRequestedOrientation());
            int deviceOrientation = OrientationUtils.getDeviceOrientation(context);
            primaryAnalyzer.setOrientation(documentOrientation, deviceOrientation);
            oneLineMrzAnalyzer.setOrientation(documentOrientation, deviceOrientation);
            threeLineMrzAnalyzer.setOrientation(documentOrientation, deviceOrientation);

            // analyzer does all of the heavy lifting to assess a frame and decide if it's good or not
            MiSnapAnalyzerResult result = primaryAnalyzer.analyze(imageBytes, previewWidth, previewHeight, rowStride);

            // Runs before the MRZ pass, so a complete OCR result from the primary analyzer skips
            // the MRZ analyzers for this frame and for later ones.
            rememberOcrDocument(result);

            // Error code 5 marks a successful frame that falls inside the warmup window. Example
            // with 1000 ms: the first success at t=0 stores 0 and gets 5, a success at t=400 gets
            // 5, and a success at t=1000 is left unchanged.
            if (result.analyzeSucceeded()) {
                if (firstFrameTimeMillis == 0 &&
                        warmupDelayMillis > 0) {
                    firstFrameTimeMillis = System.currentTimeMillis();
                    result.setErrorCode(5);
                } else if (System.currentTimeMillis() - firstFrameTimeMillis < warmupDelayMillis) {
                    //  ensure that at least warmupDelayMillis has passed between first and next frame
                    result.setErrorCode(5);
                }
            }

            // while no document has been extracted yet, also try to decode the MRZ
            if (null == extractedDocument &&
                    !cameraParams.isPassport() &&
                    scienceParams.requestOCR()) {

                // flatten the four corners into x,y pairs
                int[][] fourCorners = result.getFourCorners();
                // Row-major x,y order {x0,y0,x1,y1,x2,y2,x3,y3}. This requires getFourCorners to
                // return 4 rows of at least 2 values each.
                int[] jniCorners = {
                        fourCorners[0][0], fourCorners[0][1],
                        fourCorners[1][0], fourCorners[1][1],
                        fourCorners[2][0], fourCorners[2][1],
                        fourCorners[3][0], fourCorners[3][1]};

                // the detector reports which MRZ analyzers should look at the frame again
                for (String detectionResult : mrzDetector.detections(imageBytes, previewWidth, previewHeight,
                        rowStride, jniCorners, detectorOrientation)) {
                    // The loop runs every analyzer the detector names. A later complete result
                    // replaces one remembered earlier in the same frame.
                    if (detectionResult.equals("DETECTED_3LINE_MRZ")) {
                        rememberOcrDocument(threeLineMrzAnalyzer.analyze(imageBytes, previewWidth, previewHeight, rowStride));
                    } else if (detectionResult.equals("DETECTED_1LINE_MRZ")) {
                        rememberOcrDocument(oneLineMrzAnalyzer.analyze(imageBytes, previewWidth, previewHeight, rowStride));
                    }
                }
            }

            // post the corners unless the analyzer reported error code 2
            if (2 != result.getErrorCode()) {
                // Corners are posted for every other code, including warmup frames marked with 5.
                updateCornersAndPost(result, previewWidth, previewHeight, deviceOrientation, rotationDegrees,
                        1 == cameraParams.getUseFrontCamera());
            }

            // if we need a good frame, then give that back once we have one
            if (result.analyzeSucceeded() &&
                    (null != extractedDocument ||
                            2 != scienceParams.getOCRMode())) {
                // In OCR mode 2, capture waits until data has been extracted. In any other mode, a
                // successful frame is enough to finish.
                finishCapture(false, result, previewWidth, previewHeight, deviceOrientation, imageBytes, rotationDegrees,
                        cameraParams.getImageQuality(), cameraParams.getImageDimensionMax(),
                        1 == cameraParams.getUseFrontCamera(),
                        extractedDocument);
            }
        } finally {
            busy = false;
        }
    }

    /**
     * Manual frames do not check busy. They queue behind a frame already being analyzed, and the
     * default single-thread executor runs them in order.
     */
    @Override
    public void handleManuallyCapturedFrame(final byte[] imageBytes,
                                            final int previewWidth,
                                            final int previewHeight,
                                            final int deviceOrientation,
                                            final int rotationDegrees) {
        if (!acceptingFrames) return;
        try {
            executor.submit(() -> {
                synchronized (analyzerLock) {
                    if (acceptingFrames) processManualFrame(imageBytes, previewWidth, previewHeight, deviceOrientation, rotationDegrees);
                }
            });
        } catch (RejectedExecutionException ree) {
            Log.d(LOG_TAG, ree.toString());
        }
    }

    /**
     * The analyzers get the original bytes. The MRZ detector gets the buffer of the decoded
     * bitmap, sized from that bitmap. Warmup does not apply here.
     */
    private void processManualFrame(byte[] imageBytes, int previewWidth, int previewHeight, int deviceOrientation, int rotationDegrees) {
        // analyzer does all of the heavy lifting to assess a frame and decide if it's good or not
        MiSnapAnalyzerResult result = primaryAnalyzer.onManualPictureTaken(imageBytes);

        rememberOcrDocument(result);

        if (null == extractedDocument &&
                !cameraParams.isPassport() &&
                scienceParams.requestOCR()) {

            // flatten the four corners into x,y pairs
            int[][] fourCorners = result.getFourCorners();
            int[] jniCorners = {
                    fourCorners[0][0], fourCorners[0][1],
                    fourCorners[1][0], fourCorners[1][1],
                    fourCorners[2][0], fourCorners[2][1],
                    fourCorners[3][0], fourCorners[3][1]};

            Bitmap bitmap = ImageUtils.decodeBitmap(imageBytes);
            ByteBuffer bb = BitmapConverter.toByteBuffer(bitmap);
            // Size and bytes are taken before the bitmap is recycled.
            int previewWidthM = bitmap.getWidth();
            int previewHeightM = bitmap.getHeight();
            byte[] byteArray = bb.array();
            bitmap.recycle();

            // while no document has been extracted yet, also try to decode the MRZ
            for (String detectionResult : mrzDetector.detections(byteArray, previewWidthM, previewHeightM,
                    5, jniCorners, detectorOrientation)) {
                if (detectionResult.equals("DETECTED_3LINE_MRZ")) {
                    rememberOcrDocument(threeLineMrzAnalyzer.onManualPictureTaken(imageBytes));
                } else if (detectionResult.equals("DETECTED_1LINE_MRZ")) {
                    rememberOcrDocument(oneLineMrzAnalyzer.onManualPictureTaken(imageBytes));
                }
            }
        }


        // A manual capture always finishes, even when analysis did not succeed.
        finishCapture(true, result, previewWidth, previewHeight, deviceOrientation, imageBytes, rotationDegrees,
                cameraParams.getImageQuality(), cameraParams.getImageDimensionMax(),
                1 == cameraParams.getUseFrontCamera(),
                extractedDocument);
    }

    /**
     * Observers receive a value only after finishCapture has run.
     */
    public LiveData<MiSnapExtractionControllerResult> getResult() {
        return resultData;
    }

    /**
     * Sets the orientation passed to the MRZ detector: 90 for rotations of 90 and 270 degrees,
     * otherwise 0.
     *
     * @param rotation the rotation to use for the MRZ detector
     */
    public void setDetectorOrientation(int rotation) {
        // Surface.ROTATION_90 (1) and ROTATION_270 (3) give 90. ROTATION_0, ROTATION_180 and any
        // other value give 0.
        if (rotation == Surface.ROTATION_90 ||
                rotation == Surface.ROTATION_270) {
            detectorOrientation = 90;
        } else {
            detectorOrientation = 0;
        }
    }

    /**
     * Only a complete result replaces extractedDocument. An incomplete or non-OCR result leaves
     * any earlier document in place.
     */
    private void rememberOcrDocument(@NonNull MiSnapAnalyzerResult result) {
        if (result.getExtraInfo() instanceof MiSnapAnalyzer.MiSnapAnalyzerOCRExtraInfo) {
            BaseDocument localDoc = ((MiSnapAnalyzer.MiSnapAnalyzerOCRExtraInfo) result.getExtraInfo()).documentOcr;
            if (localDoc instanceof ExtendedMrz) {
                ExtendedMrz localMrz = (ExtendedMrz) localDoc;
                // All five fields must be non-empty. isEmpty() is called directly, so these
                // getters must not return null.
                if (!localMrz.getDocNumber().isEmpty() &&
                        !localMrz.getDateOfBirth().isEmpty() &&
                        !localMrz.getDateOfExpiration().isEmpty() &&
                        !localMrz.getDocType().isEmpty() &&
                        !localMrz.getCountry().isEmpty()) {
                    extractedDocument = localDoc;
                }

            } else if (localDoc instanceof BasicMrz) {
                // only accept a confident extraction of exactly 30 characters
                if (result.getCheckPassed(MiSnapAnalyzerResult.FrameChecks.EXTRACTION_CONFIDENCE) &&
                        ((BasicMrz) localDoc).getRawData().trim().length() == 30) {
                    // Surrounding whitespace is trimmed before the length check, so only the 30
                    // characters inside count.
                    extractedDocument = localDoc;
                }
            }
        }
    }

    private void updateCornersAndPost(MiSnapAnalyzerResult result, int previewWidth, int previewHeight,
                                      int deviceOrientation, int rotationDegrees, boolean USE_FRONT_CAMERA) {

        // Values 1 and 9 count as landscape, the same test finishCapture uses.
        boolean isLandscape = (1 == deviceOrientation ||
                9 == deviceOrientation);

        // Uses the same rotation angle that finishCapture applies, so posted corners line up with
        // the encoded final image.
        MiSnapAnalyzerResultsProcessor.updateCorners(result,
                ImageUtils.rotationAngle(Utils.needToRotateFrameBy180Degrees(rotationDegrees),
                        isLandscape, USE_FRONT_CAMERA), previewWidth, previewHeight, USE_FRONT_CAMERA);
        EventBus.getDefault().post(result);
    }

    /**
     * Runs on the executor thread itself. shutdownNow therefore interrupts the current thread, and
     * every step after it runs with the interrupt flag set. The extractedDocument parameter hides
     * the field of the same name.
     */
    private void finishCapture(boolean isManuallyCaptured,
                               MiSnapAnalyzerResult result,
                               int previewWidth, int previewHeight,
                               int deviceOrientation, byte[] imageBytes, int rotationDegrees,
                               int imageQuality, int imageDimensionMax,
                               boolean USE_FRONT_CAMERA,
                               BaseDocument extractedDocument) {
        // handle rotation of captured image
        boolean isLandscape = (1 == deviceOrientation ||
                9 == deviceOrientation);

        int rotate = ImageUtils.rotationAngle(Utils.needToRotateFrameBy180Degrees(rotationDegrees),
                isLandscape, USE_FRONT_CAMERA);

        // Recorded before the executor is shut down, so these events are logged for every finished
        // capture.
        addCaptureUxpEvent(isManuallyCaptured, deviceOrientation);

        // don't look-at/process any new frames
        acceptingFrames = false;

        // stop any pending frame work
        executor.shutdownNow();

        // Released before encoding, so nothing after this point may call these analyzers.
        primaryAnalyzer.deinit();
        threeLineMrzAnalyzer.deinit();
        oneLineMrzAnalyzer.deinit();

        byte[] capturedImage;

        // Manual frames arrive already encoded and only need rotating. Preview frames are raw YUV
        // and need the preview size to convert. Preview results were already posted from
        // processPreviewFrame, so only manual results are posted here.
        if (isManuallyCaptured) {
            // post the result over the event bus
            EventBus.getDefault().post(result);
            capturedImage = ImageUtils.rotateAndEncode(imageBytes,
                    imageQuality,
                    imageDimensionMax,
                    rotate);
        } else {
            capturedImage = ImageUtils.convertYuvToJpeg(imageBytes,
                    previewWidth, previewHeight,
                    imageQuality,
                    imageDimensionMax,
                    rotate);
        }

        // pass captured image and data to the postback
        resultData.postValue(new MiSnapExtractionControllerResult(capturedImage, result.getFourCorners(), extractedDocument));
    }

    /**
     * Any value not listed here, including plain landscape, is recorded as DL.
     */
    private void addOrientationUxpEvent(int deviceOrientation) {
        String orientetationCode = "DL"; // DL: Device LANDSCAPE rotation
        switch (deviceOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                orientetationCode = "PU"; // PU: Portrait Up
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                orientetationCode = "PD"; // PD: Portrait down
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                orientetationCode = "DR"; // DR: Device in REVERSE LANDSCAPE
                break;
        }
        MibiData.getInstance().addUXPEvent(orientetationCode);
    }

    /**
     * MT records an automatic capture and ST a manual one. The device orientation code follows.
     */
    private void addCaptureUxpEvent(boolean isManuallyCaptured, int deviceOrientation) {
        if (!isManuallyCaptured) {
            MibiData.getInstance().addUXPEvent("MT");
        } else {
            MibiData.getInstance().addUXPEvent("ST");
        }
        addOrientationUxpEvent(deviceOrientation);
    }
}
