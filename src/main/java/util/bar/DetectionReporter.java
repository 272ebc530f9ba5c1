/*
 * Runs the cascades of every stage in one native multiDetect pass, then asks each stage in list
 * order for its label, giving it an offset equal to the summed depths of the stages before it.
 * Unlike CompositeDetectionStage, it keeps going after a match, so each stage can add one label to
 * the result.
 */
package util.bar;

import com.lanlazo.misnap.mibidata.MibiData;
import com.lanlazo.misnap.natives.HaarCascade;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the cascades of all given stages in one native pass and collects the detected labels
 */
public class DetectionReporter {
    private List<DetectionStage> stages;
    private ArrayList<HaarCascade> nativeCascades;

    public DetectionReporter(List<DetectionStage> stages) {
        this.stages = stages;

        // collect the cascades of all stages
        nativeCascades = new ArrayList<>();
        for (DetectionStage detectionStage : stages) {
            for (LabeledCascadeClassifier cascade : detectionStage.getCascades()) {
                // Cascades are appended in stage order so the native result slots line up with the
                // offsets handed out in detections().
                nativeCascades.add(cascade.getCascade());
            }
        }
    }

    private void logDetections(List<String> detections) {
        StringBuilder sb = new StringBuilder();
        for (String detection : detections) {
            switch (detection) {  // the three-line MRZ is reported with a shorter tag
                case MrzDetectors.DETECTED_3LINE_MRZ:
                    detection = "3MRZ";
                    break;
            }
            sb.append(detection).append(",");
        }
        // Drops the trailing comma; the list is never empty here, e.g. [DETECTED_1LINE_MRZ,
        // DETECTED_3LINE_MRZ] is logged as "DETECTED_1LINE_MRZ,3MRZ".
        sb.deleteCharAt(sb.length() - 1);
        MibiData.getInstance().addUXPEvent("DD", sb.toString());
    }

    public List<String> detections(byte[] nv21, int width, int height, int rotation, int[] rect, int useEqHist) {
        List<String> result = new ArrayList<>();
        int[][][] detections = HaarCascade.multiDetect(nativeCascades, nv21, width, height, rotation, rect, useEqHist);
        int depth = 0;
        for (DetectionStage detectionStage : stages) {
            String detection = detectionStage.getDetectedLabel(detections, depth);
            depth += detectionStage.getDepth();
            if (!detection.equals(DetectionStage.NO_MATCH)) {
                result.add(detection);
            }
        }

        // Nothing is logged when no stage matched.
        if (!result.isEmpty()) {
            logDetections(result);
        }

        return result;
    }
}
