/*
 * Builds a DetectionReporter from detector keys; only MRZ_DETECTOR is recognised, and other keys
 * add nothing. The MRZ stage combines a one-line stage with one cascade and a three-line stage
 * with top and bottom cascades, so it consumes three result slots at offsets 0, 1 and 2. Each
 * classifier counts a hit when its cascade returned at least one detection.
 */
package util.bar;

import com.lanlazo.misnap.natives.Cascades;
import com.lanlazo.misnap.natives.HaarCascade;

import java.util.ArrayList;

public class MrzDetectors {
    private static final float mrzHeightFactor = 0.9f;
    private static final float mrzWidthFactor = 0.9f;
    public static final String MRZ_DETECTOR = "MRZ_DETECTOR";
    public static final String DETECTED_1LINE_MRZ = "DETECTED_1LINE_MRZ";
    public static final String DETECTED_3LINE_MRZ = "DETECTED_3LINE_MRZ";

    public static DetectionReporter getDetector(String... detectorKeys) {
        ArrayList<DetectionStage> stages = new ArrayList<>();
        for (String detectorKey : detectorKeys) {
            if (detectorKey.equals(MRZ_DETECTOR)) {
                // Each occurrence of the key adds a fresh stage, so repeating it repeats the
                // cascades and labels.
                stages.add(buildMrzDetector());
            }
        }

        return new DetectionReporter(stages);
    }

    private static CompositeDetectionStage buildMrzDetector() {
        // The one-line stage comes first, so when both match the composite reports
        // DETECTED_1LINE_MRZ and the three-line cascades' results are not read.
        return new CompositeDetectionStage(buildMrz1LineDetector(), buildMrz3LineDetector());
    }

    private static CompositeDetectionStage buildMrz1LineDetector() {
        float[] dimensionRatio = {mrzHeightFactor, mrzWidthFactor};
        LabeledCascadeClassifier mrz1LineDetectorStage = new LabeledCascadeClassifier(
                new HaarCascade(Cascades.loadCascade(Cascades.Cascade.MRZ_1LINE.ordinal()), 1.05, 3, dimensionRatio, null),
                (int[][] breaths) -> {return matchesMrz1Line(breaths);},
                DETECTED_1LINE_MRZ
        );
        return new CompositeDetectionStage(mrz1LineDetectorStage);
    }

    /**
     * A non-empty result array for this cascade's slot counts as a hit.
     */
    private static boolean matchesMrz1Line(int[][] breaths) {
        return breaths.length > 0;
    }

    private static CompositeDetectionStage buildMrz3LineDetector() {
        float[] dimensionRatio = {mrzHeightFactor, mrzWidthFactor};
        LabeledCascadeClassifier mrz3LineTopDetectorStage = new LabeledCascadeClassifier(
                new HaarCascade(Cascades.loadCascade(Cascades.Cascade.MRZ_3LINE_TOP.ordinal()), 1.05, 3, dimensionRatio, null),
                (int[][] breaths) -> {return matchesMrz3LineTop(breaths);},
                DETECTED_3LINE_MRZ
        );
        // Shares the label with the top stage, so a hit from either part reports
        // DETECTED_3LINE_MRZ; the top part is checked first.
        LabeledCascadeClassifier mrz3LineBottomDetectorStage = new LabeledCascadeClassifier(
                new HaarCascade(Cascades.loadCascade(Cascades.Cascade.MRZ_3LINE_BOTTOM.ordinal()), 1.05, 3, dimensionRatio, null),
                (int[][] breaths) -> {return matchesMrz3LineBottom(breaths);},
                DETECTED_3LINE_MRZ
        );
        return new CompositeDetectionStage(mrz3LineTopDetectorStage, mrz3LineBottomDetectorStage);
    }

    private static boolean matchesMrz3LineTop(int[][] breaths) {
        return breaths.length > 0;
    }

    private static boolean matchesMrz3LineBottom(int[][] breaths) {
        return breaths.length > 0;
    }
}
