package com.lanlazo.facialcapture.controller.api;

import com.lanlazo.facialcapture.science.api.FaceCheck;

import java.util.List;

import kotlin.collections.CollectionsKt;

import util.bck.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value object; equals and hashCode cover all three fields in the same order.
 */
public final class IqaAnalyzerResult {

    private final FrameStatus statusCode;
    private final List<FaceCheck> faceChecks;
    private final List<UserAction> userActions;

    public IqaAnalyzerResult(FrameStatus statusCode,
                             List<? extends FaceCheck> faceChecks,
                             List<? extends UserAction> userActions) {
        Intrinsics.d(statusCode, "statusCode");
        Intrinsics.d(faceChecks, "faceChecks");
        Intrinsics.d(userActions, "userActions");

        this.statusCode = statusCode;
        // Lists are stored as passed, not copied; the cast only narrows the wildcard type.
        this.faceChecks = (List<FaceCheck>) faceChecks;
        this.userActions = (List<UserAction>) userActions;
    }

    // Default-arguments constructor: bit 2 of the mask defaults faceChecks, bit 4 userActions, to empty lists
    public IqaAnalyzerResult(FrameStatus statusCode, List faceChecks, List userActions, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 with a null userActions, as FrameQualityEvaluator passes it, keeps
        // faceChecks and gives an empty userActions; mask 6 empties both. The marker is never
        // read.
        this(statusCode,
                (mask & 2) != 0 ? CollectionsKt.emptyList() : faceChecks,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : userActions);
    }

    public final FrameStatus getStatusCode() {
        return statusCode;
    }

    public final List<FaceCheck> getFaceChecks() {
        return faceChecks;
    }

    public final List<UserAction> getUserActions() {
        return userActions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IqaAnalyzerResult)) {
            return false;
        }
        IqaAnalyzerResult other = (IqaAnalyzerResult) o;
        return Intrinsics.areEqual(statusCode, other.statusCode)
                && Intrinsics.areEqual(faceChecks, other.faceChecks)
                && Intrinsics.areEqual(userActions, other.userActions);
    }

    @Override
    public int hashCode() {
        int result = statusCode != null ? statusCode.hashCode() : 0;
        result = result * 31 + (faceChecks != null ? faceChecks.hashCode() : 0);
        result = result * 31 + (userActions != null ? userActions.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IqaAnalyzerResult(statusCode=" + statusCode + ", faceChecks=" + faceChecks + ", userActions=" + userActions + ")";
    }

    /**
     * FRAME_GOOD only when every ranked check passes; FRAME_BAD carries at least one user action.
     */
    public enum FrameStatus {
        FRAME_GOOD, FRAME_BAD
    }

}
