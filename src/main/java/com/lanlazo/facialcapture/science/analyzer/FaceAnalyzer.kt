/*
 * Turns one camera frame into a list of passed face checks. analyze maps the pixel format, builds
 * an ML Kit InputImage (JPEG is decoded to a Bitmap first), blocks until the detector finishes,
 * then passes the face list to evaluateAnalysis. evaluateAnalysis branches on how many faces were
 * found. For exactly one face it runs the fill, padding, tilt, eye and smile checks and maps the
 * bounding box into display coordinates. Checks write codes into the shared currentEvents field,
 * and flushEvents reports them once per evaluation, so evaluations must not overlap on one
 * instance.
 */
package com.lanlazo.facialcapture.science.analyzer

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.lanlazo.facialcapture.science.api.DeviceDisplayInfo
import com.lanlazo.facialcapture.science.api.FaceAnalyzerError
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult
import com.lanlazo.facialcapture.science.api.FaceCheck
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.misnap.mibidata.MibiData
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONObject
import util.mlkit.MlKitException
import util.image.InputImage
import util.face.Face
import util.face.FaceDetection
import util.face.FaceDetector
import util.face.FaceDetectorOptions
import util.ban.FacialCaptureGeometryParams

/**
 * Runs ML Kit face detection on a [Frame] and checks the detected face against the capture
 * thresholds (fill, padding, tilt, open eyes and smile). Failed checks are recorded as UXP events.
 */
class FaceAnalyzer(
    parameters: JSONObject,
    private val detector: FaceDetector
)
{
    /**
     * Built once from the constructor parameters; it supplies the max tilt, the minimum horizontal
     * fill (in tenths of a percent) and the minimum padding in pixels.
     */
    private val thresholds = FacialCaptureGeometryParams(parameters)
    /**
     * Collects the event codes for the frame now being evaluated; flushEvents replaces it with a
     * fresh object after every evaluation.
     */
    private var currentEvents = JSONObject()
    /**
     * Holds the last evaluated frame's events, so an unchanged set of failures is not reported
     * again on the next frame.
     */
    private var previousEvents = JSONObject()

    /**
     * Creates an analyzer with a default face detector.
     */
    constructor(
        parameters: JSONObject
    ) : this(
        parameters = parameters,
        detector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .b(1)
                .a(2)
                .setMinFaceSize(0.5f)
                .build()
        )
    )

    companion object {
        // One threshold shared by the smile check and by each eye separately.
        private const val EXCELLENT_BURST_CONFIDENCE = 0.6f
    }

    /**
     * Returns the detector format to use, or a sentinel that analyze checks: -1 means decode the
     * bytes as JPEG, and -2 means the format is unsupported.
     */
    private fun mapImageFormat(
        imageFormat: Int
    ): Int {
        return when (imageFormat) {
            ImageFormat.NV21 -> {
                /** NV21 bytes are passed to the detector as they are. */
                ImageFormat.NV21
            }
            ImageFormat.JPEG -> {
                /** JPEG bytes are decoded into a Bitmap first; -1 marks that path. */
                -1
            }
            ImageFormat.YV12 -> {
                /** YV12 bytes are passed to the detector as they are. */
                ImageFormat.YV12
            }
            else -> {
                /** Unsupported format. */
                -2
            }
        }
    }

    /**
     * Scales each edge by the ratio of the preview size to the oriented image size, with width and
     * height scaled independently, so the box can stretch when the aspect ratios differ.
     */
    private fun scaleFaceBox(
        rect: Rect,
        originalSize: Pair<Int, Int>,
        previewSize: Pair<Int, Int>,
        isFrontCamera: Boolean
    ): Rect {
        val widthScale = previewSize.first / originalSize.first.toFloat()
        val heightScale = previewSize.second / originalSize.second.toFloat()

        val scaledLeft = (rect.left * widthScale).roundToInt()
        val scaledTop = (rect.top * heightScale).roundToInt()
        val scaledRight = (rect.right * widthScale).roundToInt()
        val scaledBottom = (rect.bottom * heightScale).roundToInt()

        // The front camera preview is mirrored. For example, with a 480-wide image on a 1080-wide
        // preview the scale is 2.25, so left 100 and right 300 become 225 and 675, and after
        // flipping they become left 405 and right 855.
        return if (isFrontCamera) {
            Rect(
                previewSize.first - scaledRight,
                scaledTop,
                previewSize.first - scaledLeft,
                scaledBottom
            )
        } else {
            Rect(
                scaledLeft,
                scaledTop,
                scaledRight,
                scaledBottom
            )
        }
    }

    /**
     * Produce dimensions for the captured image that are oriented based on the device display
     * orientation. This orientation will be relevant to the [Rect] we get from ML Kit.
     */
    private fun getOrientedSize(width: Int, height: Int, rotation: Int): Pair<Int, Int> {
        // Only exactly 90 or 270 swaps the sides, so a 640x480 frame at 90 becomes (480, 640), and
        // a frame at 180 keeps its size.
        return if (rotation == 90 || rotation == 270)
            Pair(height, width)
        else
            Pair(width, height)
    }

    /**
     * Sends the events under "FAF" only when there are some and they differ from the last frame's
     * set. The rotation below always happens, even when nothing was sent.
     */
    private fun flushEvents()
    {
        if (currentEvents.length() > 0 && !sameEvents(currentEvents, previousEvents))
        {
            MibiData.getInstance().addUXPEvent(
                "FAF",
                currentEvents.toString()
            )
        }

        previousEvents = currentEvents
        currentEvents = JSONObject()
    }

    private fun isSmiling(smileConfidence: Float): Boolean
    {
        // Records no event of its own, because evaluateAnalysis already logs the smile value as
        // FSC on every single-face frame.
        return (smileConfidence >= EXCELLENT_BURST_CONFIDENCE)
    }

    private fun areEyesOpen(
        leftEyeOpenConfidence: Float,
        rightEyeOpenConfidence: Float
    ): Boolean
    {
        // Both eyes must reach 0.6. With 0.8 and 0.4 this fails, and the lower value, 0.4, is
        // logged as FEO.
        val isEyesOpenFacePoseGood =
            leftEyeOpenConfidence >= EXCELLENT_BURST_CONFIDENCE
                    && rightEyeOpenConfidence >= EXCELLENT_BURST_CONFIDENCE

        if (!isEyesOpenFacePoseGood)
        {
            val eyesOpenConfidence = min(leftEyeOpenConfidence, rightEyeOpenConfidence)
            currentEvents.put(
                "FEO",
                roundConfidence(eyesOpenConfidence)
            )
        }

        return isEyesOpenFacePoseGood
    }

    private fun isWithinTilt(pitch: Float, yaw: Float, roll: Float): Boolean
    {
        // Only the largest absolute Euler angle counts. For example, pitch -12, yaw 5 and roll 3
        // give 12, which is compared with the max tilt and, on failure, logged as FMT.
        val largestTilt = max(
            abs(pitch),
            max(
                abs(yaw),
                abs(roll)
            )
        )

        val isFacePoseGood = (largestTilt <= thresholds.getMaxTilt())

        if (!isFacePoseGood)
        {
            currentEvents.put(
                "FMT",
                roundConfidence(largestTilt)
            )
        }

        return isFacePoseGood
    }

    /**
     * @param faceWidth Width of face bounding box
     * @param imageWidth Width of the image in display orientation
     * @return true if the face fills at least the minimum horizontal fill (in tenths of a percent)
     */
    private fun isFaceFillSufficient(faceWidth: Int, imageWidth: Int): Boolean
    {
        // Fill is measured in tenths of a percent. A 300-pixel face in a 720-pixel-wide image
        // gives 416.67, and on failure this is logged truncated to 416.
        val faceFillRatioPercent = (faceWidth.toFloat() / imageWidth.toFloat()) * 1000
        val isFaceFillSufficient = (faceFillRatioPercent >= thresholds.getMinHorizontalFill())

        if (!isFaceFillSufficient)
        {
            currentEvents.put(
                "FHF",
                faceFillRatioPercent.toInt()
            )
        }

        return isFaceFillSufficient
    }

    private fun hasMinPadding(
        rect: Rect,
        imageDimensions: Pair<Int, Int>
    ): Boolean
    {
        val minPadding = thresholds.getMinPadding()

        val leftMargin: Int = rect.left
        val topMargin: Int = rect.top
        // The right and bottom margins are measured from the oriented image size. A box that runs
        // past an edge gives a negative margin here.
        val rightMargin: Int = imageDimensions.first - rect.right
        val bottomMargin: Int = imageDimensions.second - rect.bottom

        /** Smallest margin, clamped to zero. */
        val minDimension = maxOf(
            listOf(
                leftMargin,
                topMargin,
                rightMargin,
                bottomMargin
            ).sorted().first(),
            0
        )

        val isPaddingSufficient = (minDimension >= minPadding)

        if (!isPaddingSufficient)
        {
            currentEvents.put(
                "FMP",
                minDimension
            )
        }

        return isPaddingSufficient
    }

    private fun sameEvents(
        uxp1: JSONObject,
        uxp2: JSONObject
    ): Boolean
    {
        // The sets match only if they have the same size and every key in uxp1 has an equal value
        // in uxp2. Values are compared with equals, so boxed floats must match exactly.
        if (uxp1.length() == uxp2.length())
        {
            for (key in uxp1.keys())
            {
                if (!uxp2.has(key))
                {
                    return false
                }

                if (uxp1.get(key) != uxp2.get(key))
                {
                    return false
                }
            }
            return true
        }

        return false
    }

    /**
     * Round confidence to 2 decimal places
     *
     * @param confidence Confidence to round
     * @return Rounded confidence, or 0 when it is at most 0.05
     */
    private fun roundConfidence(
        confidence: Float
    ): Float
    {
        // rint rounds half to even on the value times 100. For example, 0.456 becomes 45.6, then
        // 46, then 0.46. Results of 0.05 or less, such as 0.04, are reported as 0.
        val roundedConfidence = (
                (Math.rint((confidence * 100f).toDouble()).toFloat())
                        / 100f
                )

        return when
        {
            (roundedConfidence <= 0.05F) -> 0.0F
            else -> roundedConfidence
        }
    }

    /**
     * Blocks on the detector task, so it must run off the main thread. Each failure becomes an
     * Error, and no events are flushed because evaluateAnalysis is never reached.
     */
    fun analyze(frame: Frame): FaceAnalyzerResult
    {
        try
        {
            val imageFormat = mapImageFormat(frame.imageFormat)
            if (-2 == imageFormat)
            {
                return FaceAnalyzerResult.Error(FaceAnalyzerError.InvalidImageFormat)
            }

            // The JPEG path lets the decoded bitmap supply its own size, but the frame's width and
            // height are still used for the checks below.
            val inputImage: InputImage = if (imageFormat == -1)
            {
                InputImage.fromBitmap(
                    BitmapFactory.decodeByteArray(frame.imageBytes, 0, frame.imageBytes.size),
                    frame.deviceDisplayInfo.imageRotationAdjustment
                )
            }
            else
            {
                InputImage.fromByteArray(
                    frame.imageBytes,
                    frame.width,
                    frame.height,
                    frame.deviceDisplayInfo.imageRotationAdjustment,
                    imageFormat
                )
            }

            // Tasks.await wraps a failed detection in ExecutionException, which the catch below
            // maps to AnalyzerExecution.
            val result = Tasks.await(detector.process(inputImage))

            // Passes the unrotated frame size; evaluateAnalysis orients it using the same rotation
            // given to the detector.
            return evaluateAnalysis(result, frame.width, frame.height, frame.deviceDisplayInfo)
        }
        catch (exception: MlKitException)
        {
            Log.e("FacialCaptureAnalyzer", "Unable to analyze frame, ML Kit exception", exception)
            return FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerInitialization)
        }
        catch (exception: ExecutionException)
        {
            Log.e("FacialCaptureAnalyzer", "Unable to analyze frame, ML Kit Task failed", exception)
            return FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerExecution)
        }
        catch (exception: InterruptedException)
        {
            Log.e("FacialCaptureAnalyzer", "Unable to analyze frame, execution interrupted", exception)
            return FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerInterruption)
        }
        catch (exception: Exception)
        {
            Log.e("FacialCaptureAnalyzer", "Unable to analyze frame", exception)
            return FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerProcessing)
        }
    }

    /**
     * Internal, so a prepared face list can be evaluated without running detection. Every branch
     * adds at least one event before the single flush at the end.
     */
    internal fun evaluateAnalysis(
        faces: List<Face>,
        previewWidth: Int,
        previewHeight: Int,
        deviceDisplayInfo: DeviceDisplayInfo
    ): FaceAnalyzerResult
    {
        val result = when (faces.size)
        {
            /** No face was found in the frame. */
            0 ->
            {
                // Returns Processed with its defaults, meaning no passed checks and a zero box.
                currentEvents.put(
                    "FNF",
                    0 // 0 = Zero Faces
                )

                FaceAnalyzerResult.Processed()
            }

            /** Exactly one face: run each check and record the ones it passes. */
            1 ->
            {
                val face = faces.first()

                val boundingBox = face.boundingBox
                val pitch = face.headEulerAngleX
                val yaw = face.headEulerAngleY
                val roll = face.headEulerAngleZ
                // A missing probability counts as 0, so the eye and smile checks then fail.
                val leftEyeOpenConfidence = face.leftEyeOpenProbability ?: 0.0f
                val rightEyeOpenConfidence = face.rightEyeOpenProbability ?: 0.0f
                val smileConfidence = face.smilingProbability ?: 0.0f

                // The ML Kit bounding box is in rotated-image coordinates, so the fill and padding
                // checks need the size in the same orientation.
                val imageDimensions = getOrientedSize(
                    previewWidth,
                    previewHeight,
                    deviceDisplayInfo.imageRotationAdjustment
                )

                // A single face always passes IS_FACE_FOUND, whatever the other checks decide.
                val passedChecks = mutableListOf(FaceCheck.IS_FACE_FOUND)

                currentEvents.put(
                    "FSF",
                    1 // 1 = Single Face
                )

                // Logged on every single-face frame, so a change in the rounded smile value alone
                // makes the event set differ and gets it reported again.
                currentEvents.put(
                    "FSC",
                    roundConfidence(smileConfidence)
                )

                // Every check runs even when an earlier one fails, so each failure records its own
                // event code.
                if (isFaceFillSufficient(boundingBox.width(), imageDimensions.first))
                {
                    passedChecks.add(FaceCheck.IS_FACE_WITHIN_MIN_FILL)
                }

                if (hasMinPadding(boundingBox, imageDimensions))
                {
                    passedChecks.add(FaceCheck.IS_FACE_WITHIN_MIN_PADDING)
                }

                if (isWithinTilt(pitch, yaw, roll))
                {
                    passedChecks.add(FaceCheck.IS_FACE_WITHIN_MAX_TILT)
                }

                if (areEyesOpen(leftEyeOpenConfidence, rightEyeOpenConfidence))
                {
                    passedChecks.add(FaceCheck.IS_WITH_EYES_OPEN)
                }

                if (isSmiling(smileConfidence))
                {
                    passedChecks.add(FaceCheck.IS_SMILING)
                }

                // The box is scaled from the oriented image size to the device display size.
                FaceAnalyzerResult.Processed(
                    passedChecks,
                    scaleFaceBox(
                        boundingBox,
                        imageDimensions,
                        Pair(
                            deviceDisplayInfo.deviceWidth,
                            deviceDisplayInfo.deviceHeight
                        ),
                        deviceDisplayInfo.useFrontCamera
                    )
                )
            }

            /** More than one face was found in the frame. */
            else ->
            {
                // With several faces, no per-face checks run and the box stays at zero.
                val checks = listOf(
                    FaceCheck.IS_FACE_FOUND,
                    FaceCheck.IS_MULTI_FACE_DETECTED
                )

                currentEvents.put(
                    "FMF",
                    faces.size
                )

                FaceAnalyzerResult.Processed(checks)
            }
        }

        // Runs after the when expression so that the events from whichever branch ran are
        // included.
        flushEvents()

        return result
    }
}
