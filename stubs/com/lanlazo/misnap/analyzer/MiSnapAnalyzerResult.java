// Stand-in for the MiSnap SDK's MiSnapAnalyzerResult (not served): one analysed frame: success or error
// code, the document's four corners, which frame checks passed, and what was read from it.
package com.lanlazo.misnap.analyzer;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MiSnapAnalyzerResult {
    /** In the order warnings are ranked, most important first. */
    public enum FrameChecks {
        FOUR_CORNER_CONFIDENCE, MIN_PADDING, HORIZONTAL_MINFILL, MIN_BRIGHTNESS, MAX_BRIGHTNESS, EXTRACTION_CONFIDENCE
    }

    private int errorCode;
    private int[][] fourCorners;
    private final EnumSet<FrameChecks> passed;
    private final Object extraInfo;

    public MiSnapAnalyzerResult(int errorCode, int[][] fourCorners, EnumSet<FrameChecks> passed, Object extraInfo) {
        this.errorCode = errorCode;
        this.fourCorners = fourCorners;
        this.passed = passed;
        this.extraInfo = extraInfo;
    }

    public boolean analyzeSucceeded() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int[][] getFourCorners() {
        return fourCorners;
    }

    public void setFourCorners(int[][] fourCorners) {
        this.fourCorners = fourCorners;
    }

    public boolean getCheckPassed(FrameChecks check) {
        return passed.contains(check);
    }

    public List<FrameChecks> getFrameChecksFailed() {
        return new ArrayList<>(EnumSet.complementOf(passed));
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public static ArrayList<FrameChecks> getRankedWarnings(List<FrameChecks> warnings) {
        ArrayList<FrameChecks> ranked = new ArrayList<>();
        for (FrameChecks check : FrameChecks.values()) {
            if (warnings.contains(check)) ranked.add(check);
        }
        return ranked;
    }
}
