package util.bar;

import com.lanlazo.misnap.natives.HaarCascade;

import java.util.ArrayList;
import java.util.List;

/**
 * Bundles any number of DetectionStages into a single stage, so all their native cascades
 * can be run together and the first stage that matches provides the label.
 */
public class CompositeDetectionStage implements DetectionStage {
    private int depth = 0;
    private ArrayList<DetectionStage> stages = new ArrayList<>();
    private ArrayList<LabeledCascadeClassifier> cascades = new ArrayList<>();
    private ArrayList<HaarCascade> nativeCascades = new ArrayList<>();

    /**
     * Null stages are skipped. Cascades and depth accumulate in argument order, which fixes each
     * stage's offset.
     */
    public CompositeDetectionStage(DetectionStage... varArgs) {
        for (DetectionStage iDetectionStage : varArgs) {
            if (iDetectionStage != null) { // skip missing stages
                stages.add(iDetectionStage);
                cascades.addAll(iDetectionStage.getCascades());
                for (LabeledCascadeClassifier cascade : iDetectionStage.getCascades()) {
                    nativeCascades.add(cascade.getCascade());
                }
                // The depth is the sum of the stages' depths. For example, the 1-line stage (1)
                // plus the 3-line stage (2) gives 3.
                depth += iDetectionStage.getDepth();
            }
        }
    }

    public String detect(byte[] nv21, int width, int height, int rotationFlag, int[] rect, int useEqHist) {
        // Runs all native cascades in one pass. Results are read from offset 0.
        int[][][] detections = HaarCascade.multiDetect(nativeCascades, nv21, width, height, rotationFlag, rect, useEqHist);
        return getDetectedLabel(detections, 0);
    }

    @Override
    public List<LabeledCascadeClassifier> getCascades() {
        return cascades;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    // Runs the stages in order. Once a stage returns a label, it
    // is returned and no more stages are run.
    @Override
    public String getDetectedLabel(int[][][] detections, int startOffset) {
        // With no stages, the result is NO_MATCH.
        String result = NO_MATCH;
        int cursor = startOffset;
        for (DetectionStage detectionStage : stages) {
            result = detectionStage.getDetectedLabel(detections, cursor);
            // Moves past this stage's results. For example, after a stage of depth 1, the next
            // stage reads from offset 1.
            cursor += detectionStage.getDepth();

            // check result immediately and return if key cascade was detected
            if (!result.equals(NO_MATCH)) {
                break;
            }
        }

        return result;
    }
}
