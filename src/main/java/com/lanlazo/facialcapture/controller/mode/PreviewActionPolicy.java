package com.lanlazo.facialcapture.controller.mode;

import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult;
import com.lanlazo.facialcapture.controller.api.UserAction;
import com.lanlazo.facialcapture.science.api.Frame;

import kotlin.jvm.internal.Intrinsics;

/**
 * Never asks the user to act; only remembers the latest frame until reset.
 */
public final class PreviewActionPolicy implements CaptureMode {

    private Frame currentFrame;

    @Override
    public UserAction decideAction(Frame frame, IqaAnalyzerResult iqaAnalyzerResult) {
        Intrinsics.d(frame, "frame");
        Intrinsics.d(iqaAnalyzerResult, "iqaAnalyzerResult");
        // Overwritten on every call whatever the frame quality, so getFrame is null before the
        // first call and after reset.
        currentFrame = frame;
        return UserAction.NONE;
    }

    @Override
    public Frame getFrame() {
        return currentFrame;
    }

    @Override
    public void reset() {
        currentFrame = null;
    }
}
