package util.bar;

import com.lanlazo.misnap.natives.HaarCascade;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class/struct to bundle a HaarCascade with its corresponding classifier, so that they
 * can be called together, and the label is returned on a classifier hit.
 */
public class LabeledCascadeClassifier implements DetectionStage {
    private HaarCascade cascade;
    private Classifier classifier;
    private String label;

    private List<LabeledCascadeClassifier> cascades;

    public LabeledCascadeClassifier(HaarCascade cascade, Classifier classifier, String label) {
        this.cascade = cascade;
        this.classifier = classifier;
        this.label = label;

        cascades = new ArrayList<>();
        cascades.add(this); // a single stage holds only itself
    }

    public HaarCascade getCascade() {
        return cascade;
    }
    @Override
    public List<LabeledCascadeClassifier> getCascades() {
        return cascades;
    }
    public Classifier getClassifier() {
        return classifier;
    }

    @Override
    public int getDepth() {
        // Consumes exactly one entry of the detection results.
        return 1;
    }

    // Returns label if classified as positive.
    @Override
    public String getDetectedLabel(int[][][] detections, int startOffset) {
        String result = NO_MATCH;
        // Reads only the entry at startOffset, so the offset must match this cascade's position in
        // the native list.
        if (classifier.detected(detections[startOffset])) {
            result = label;
        }

        return result;
    }
}
