package util.bar;

import java.util.List;

/**
 * A detection stage made of one or more native cascades. All native cascades are passed
 * into the native multiDetect() together, and each stage reads its own results starting
 * at the offset it is given.
 */
public interface DetectionStage {
    /**
     * Returned when nothing matched. It is compared with equals, so real labels must differ from
     * this string.
     */
    static final String NO_MATCH = "NO_MATCH";
    /**
     * The order of this list must match the order in which results are read from the detections
     * array.
     */
    public List<LabeledCascadeClassifier> getCascades();

    // Number of detection results this stage consumes
    public int getDepth();

    // returns classifier label or NO_MATCH from the result of multiDetect(),
    // using the given cursor, which is the starting index to find the detections in detections[].
    public String getDetectedLabel(int[][][] detections, int startOffset);
}
