package com.lanlazo.facialcapture.controller.mode;

import com.lanlazo.facialcapture.controller.api.IqaAnalyzerResult;
import com.lanlazo.facialcapture.controller.api.UserAction;
import com.lanlazo.facialcapture.science.api.Frame;

import kotlin.jvm.internal.Intrinsics;

/**
 * Always prompts a capture button press, ignoring the frame and its quality result.
 */
public final class CaptureActionPolicy implements CaptureMode {

    @Override
    public UserAction decideAction(Frame frame, IqaAnalyzerResult iqaAnalyzerResult) {
        Intrinsics.d(frame, "frame");
        Intrinsics.d(iqaAnalyzerResult, "iqaAnalyzerResult");
        return UserAction.PRESS_CAPTURE_BUTTON;
    }

    @Override
    public Frame getFrame() {
        // Holds no frame of its own, so it uses the interface defaults.
        return CaptureMode.DefaultImpls.getFrame(this);
    }

    @Override
    public void reset() {
        CaptureMode.DefaultImpls.reset(this);
    }
}
