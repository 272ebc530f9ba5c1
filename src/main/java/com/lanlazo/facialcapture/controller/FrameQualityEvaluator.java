/*
 * Grades one processed face-analysis frame against an ordered list of image-quality checks and
 * produces a result marked good or bad. Each check is mapped to a single face flag in the analyzer
 * result. evaluate first scans the list for any failure, and only when one exists walks the list
 * again to collect the matching user actions in list order. The evaluator keeps no mutable state,
 * so repeated evaluate calls give the same outcome.
 */
package com.lanlazo.facialcapture.controller;

import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult;
import com.lanlazo.facialcapture.controller.api.IqaCheck;
import com.lanlazo.facialcapture.controller.api.UserAction;
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult;
import com.lanlazo.facialcapture.science.api.FaceCheck;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class FrameQualityEvaluator {

    private final FaceAnalyzerResult.Processed analyzerResult;
    /**
     * The given order fixes the order of user actions in a bad result, and an empty list makes
     * every frame good.
     */
    private final List<IqaCheck> rankedIqaChecks;

    public FrameQualityEvaluator(FaceAnalyzerResult.Processed analyzerResult, List<? extends IqaCheck> rankedIqaChecks) {
        Intrinsics.checkNotNullParameter(analyzerResult, "analyzerResult");
        Intrinsics.checkNotNullParameter(rankedIqaChecks, "rankedIqaChecks");

        this.analyzerResult = analyzerResult;
        this.rankedIqaChecks = (List<IqaCheck>) rankedIqaChecks;
    }

    /**
     * A check passes when the frame's face checks contain its matching flag, except SINGLE_FACE,
     * which passes when the multi-face flag is absent. A check with no case here throws
     * NoWhenBranchMatchedException.
     */
    private boolean passesCheck(IqaCheck check) {
        switch (check) {

            case FACE_PRESENT:
                return analyzerResult.getFaceChecks().contains(FaceCheck.IS_FACE_FOUND);

            case SINGLE_FACE:
                return !analyzerResult.getFaceChecks().contains(FaceCheck.IS_MULTI_FACE_DETECTED);

            case STRAIGHT_FACE:
                return analyzerResult.getFaceChecks().contains(FaceCheck.IS_FACE_WITHIN_MAX_TILT);

            case FACE_CLOSE_ENOUGH:
                return analyzerResult.getFaceChecks().contains(FaceCheck.IS_FACE_WITHIN_MIN_FILL);

            case FACE_WITHIN_BOUNDS:
                return analyzerResult.getFaceChecks().contains(FaceCheck.IS_FACE_WITHIN_MIN_PADDING);

            case EYES_OPEN:
                return analyzerResult.getFaceChecks().contains(FaceCheck.IS_WITH_EYES_OPEN);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Stops at the first failing check, so checks after it are not evaluated.
     */
    private boolean allChecksPass() {
        boolean allChecksPass = true;
        for (IqaCheck iqaCheck : rankedIqaChecks) {
            if (!passesCheck(iqaCheck)) {
                allChecksPass = false;
                break;
            }
        }
        return allChecksPass;
    }

    /**
     * Unlike allChecksPass, this does not stop early, so every failing check adds its action. For
     * example, if FACE_PRESENT and EYES_OPEN both fail, the result holds two actions in that
     * order.
     */
    private List<UserAction> collectUserActions() {
        ArrayList<UserAction> userActions = new ArrayList<>();
        for (IqaCheck check : rankedIqaChecks) {
            if (!passesCheck(check)) {
                userActions.add(check.toUserAction());
            }
        }
        return userActions;
    }

    public final IqaAnalyzerResult evaluate() {
        if (allChecksPass()) {
            // user actions left at their default (empty list)
            return new IqaAnalyzerResult(IqaAnalyzerResult.FrameStatus.FRAME_GOOD, analyzerResult.getFaceChecks(), null, 4, null);
        } else {
            // Both branches pass the analyzer's face checks through unchanged, so callers see the
            // raw flags alongside the verdict.
            return new IqaAnalyzerResult(IqaAnalyzerResult.FrameStatus.FRAME_BAD, analyzerResult.getFaceChecks(), collectUserActions());
        }
    }
}
